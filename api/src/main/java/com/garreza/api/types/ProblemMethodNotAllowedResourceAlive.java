/*
 * Represents an immutable error body that also names a Resource under the key actual, and maps it
 * to and from JSON with Jackson. The other fields are an int status, a title, a type, an optional
 * detail and instance, and a map of any further keys. Jackson reads through the nested Builder,
 * whose annotated setters take the named keys and whose any-setter keeps the rest. Writing uses
 * the annotated getters and the any-getter. In code, builder() starts a chain of stage types that
 * requires status, title, type and actual in that order before the optional fields and build()
 * become available.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemMethodNotAllowedResourceAlive.Builder.class
)
public final class ProblemMethodNotAllowedResourceAlive {
    private final int status;

    private final String title;

    private final String type;

    /**
     * Required by the staged builder; equality on this field rests on Resource's own equals.
     */
    private final Resource actual;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Keys that matched no named setter while reading; equals and hashCode ignore them.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemMethodNotAllowedResourceAlive(int status, String title,
            String type, Resource actual, Optional<String> detail,
            Optional<String> instance, Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.type = type;
        this.actual = actual;
        this.detail = detail;
        this.instance = instance;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("actual")
    public Resource getActual() {
        return actual;
    }

    @JsonProperty("detail")
    public Optional<String> getDetail() {
        return detail;
    }

    @JsonProperty("instance")
    public Optional<String> getInstance() {
        return instance;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) { return true; }
        return other instanceof ProblemMethodNotAllowedResourceAlive && equalTo((ProblemMethodNotAllowedResourceAlive) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemMethodNotAllowedResourceAlive other) {
        // Extra keys are skipped. Two instances with status 1, equal title, type and actual, and
        // empty Optionals compare equal even if only one holds an extra key.
        return status == other.status && title.equals(other.title) && type.equals(other.type) && actual.equals(other.actual) && detail.equals(other.detail) && instance.equals(other.instance);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same six fields that equalTo compares, so equal instances always share a hash
        // code.
        return Objects.hash(this.status, this.title, this.type, this.actual, this.detail, this.instance);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static StatusStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements StatusStage, TitleStage, TypeStage, ActualStage, _FinalStage {
        /**
         * A primitive int, so it stays 0 if the JSON has no status key.
         */
        private int status;

        private String title;

        private String type;

        /**
         * Like title and type, this stays null when the JSON omits actual, because Jackson only
         * calls setters for keys that are present.
         */
        private Resource actual;

        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        /**
         * Every key that no setter claims lands here, and build() gives this same map object to
         * the new instance.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the six named fields but not the extra keys. It returns the full Builder, so any
         * setter can be called next.
         */
        @java.lang.Override
        public Builder from(ProblemMethodNotAllowedResourceAlive other) {
            status(other.getStatus());
            title(other.getTitle());
            type(other.getType());
            actual(other.getActual());
            // getDetail yields an Optional, so the Optional overload is chosen and an empty detail
            // stays empty.
            detail(other.getDetail());
            instance(other.getInstance());
            return this;
        }

        @java.lang.Override
        @JsonSetter("status")
        public TitleStage status(int status) {
            this.status = status;
            return this;
        }

        @java.lang.Override
        @JsonSetter("title")
        public TypeStage title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns ActualStage rather than _FinalStage, so actual must be supplied before the
         * optional fields or build().
         */
        @java.lang.Override
        @JsonSetter("type")
        public ActualStage type(String type) {
            this.type = type;
            return this;
        }

        @java.lang.Override
        @JsonSetter("actual")
        public _FinalStage actual(Resource actual) {
            this.actual = actual;
            return this;
        }

        @java.lang.Override
        public _FinalStage instance(String instance) {
            // Optional.of throws NullPointerException on null; route a value that may be absent
            // through the Optional overload.
            this.instance = Optional.of(instance);
            return this;
        }

        /**
         * Jackson binds the instance key here. Nulls.SKIP skips the call for a JSON null, so
         * instance stays Optional.empty().
         */
        @java.lang.Override
        @JsonSetter(
                value = "instance",
                nulls = Nulls.SKIP
        )
        public _FinalStage instance(Optional<String> instance) {
            this.instance = instance;
            return this;
        }

        @java.lang.Override
        public _FinalStage detail(String detail) {
            this.detail = Optional.of(detail);
            return this;
        }

        @java.lang.Override
        @JsonSetter(
                value = "detail",
                nulls = Nulls.SKIP
        )
        public _FinalStage detail(Optional<String> detail) {
            this.detail = detail;
            return this;
        }

        @java.lang.Override
        public ProblemMethodNotAllowedResourceAlive build() {
            // No check runs that the required stages were reached; the instance shares this
            // builder's extra-key map.
            return new ProblemMethodNotAllowedResourceAlive(status, title, type, actual, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        TitleStage status(int status);

        Builder from(ProblemMethodNotAllowedResourceAlive other);
    }

    public interface TitleStage {
        TypeStage title(String title);
    }

    public interface TypeStage {
        ActualStage type(String type);
    }

    public interface ActualStage {
        _FinalStage actual(Resource actual);
    }

    /**
     * Each optional setter may run more than once before build(), and the last call wins.
     */
    public interface _FinalStage {
        ProblemMethodNotAllowedResourceAlive build();

        _FinalStage instance(String instance);

        _FinalStage instance(Optional<String> instance);

        _FinalStage detail(String detail);

        _FinalStage detail(Optional<String> detail);
    }
}
