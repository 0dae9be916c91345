/*
 * Holds an immutable error body and maps it to and from JSON with Jackson. The body has an int
 * status, a title, a type, an optional detail and instance, and any further keys. Reading goes
 * through the nested Builder: its annotated setters take the named keys, its any-setter map keeps
 * the rest, and build() makes the object. Writing uses the annotated getters plus the any-getter,
 * which puts the extra keys into the same JSON object. In code, builder() hands out stage
 * interfaces, so status, title and type must be given in that order before detail, instance and
 * build() can be reached.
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
        builder = ProblemForbidden.Builder.class
)
public final class ProblemForbidden {
    private final int status;

    private final String title;

    private final String type;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Keys that no named setter claimed while reading; equals and hashCode leave them out.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemForbidden(int status, String title, String type,
            Optional<String> detail, Optional<String> instance,
            Map<String, Object> additionalProperties) {
        this.status = status;
        this.title = title;
        this.type = type;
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
        return other instanceof ProblemForbidden && equalTo((ProblemForbidden) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemForbidden other) {
        // Extra keys play no part here. Two instances with status 1, the same title and type, and
        // both Optionals empty are equal even if only one of them carries an extra key.
        return status == other.status && title.equals(other.title) && type.equals(other.type) && detail.equals(other.detail) && instance.equals(other.instance);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.status, this.title, this.type, this.detail, this.instance);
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
    public static final class Builder implements StatusStage, TitleStage, TypeStage, _FinalStage {
        /**
         * Stays 0 when neither the caller nor the JSON sets status, since an int field cannot be
         * null.
         */
        private int status;

        /**
         * The stages only order Java calls. Jackson calls one setter for each key present, so JSON
         * without title or type leaves them null here.
         */
        private String title;

        private String type;

        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        /**
         * Jackson puts each key that no setter handles into this map, and build() hands this same
         * map object to the new instance.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the five named fields but not the extra keys. It returns the whole Builder, so
         * any setter may follow.
         */
        @java.lang.Override
        public Builder from(ProblemForbidden other) {
            status(other.getStatus());
            title(other.getTitle());
            type(other.getType());
            // getDetail yields an Optional, so this call binds to the Optional overload and an
            // empty detail stays empty.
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

        @java.lang.Override
        @JsonSetter("type")
        public _FinalStage type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Optional.of throws NullPointerException on null, so pass a value that may be absent
         * through the Optional overload.
         */
        @java.lang.Override
        public _FinalStage instance(String instance) {
            this.instance = Optional.of(instance);
            return this;
        }

        /**
         * Jackson binds the instance key through this overload. Nulls.SKIP skips the call for a
         * JSON null, so the field stays Optional.empty().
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
        public ProblemForbidden build() {
            return new ProblemForbidden(status, title, type, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        TitleStage status(int status);

        Builder from(ProblemForbidden other);
    }

    public interface TitleStage {
        TypeStage title(String title);
    }

    public interface TypeStage {
        _FinalStage type(String type);
    }

    /**
     * Reached once type is set. Each optional setter may be called again before build(), and the
     * later call replaces the earlier value.
     */
    public interface _FinalStage {
        ProblemForbidden build();

        _FinalStage instance(String instance);

        _FinalStage instance(Optional<String> instance);

        _FinalStage detail(String detail);

        _FinalStage detail(Optional<String> detail);
    }
}
