/*
 * Carries an immutable error body and converts it to and from JSON through Jackson. The body has
 * an int status, a title, a type, an optional detail and instance, and a map of any other keys.
 * Jackson deserializes through the nested Builder named in @JsonDeserialize and serializes through
 * the annotated getters, with the any-getter adding the map's entries as sibling keys. Callers
 * build instances through builder(): the returned stage types allow status, then title, then type,
 * and only after that the optional fields and build().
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

/**
 * NON_EMPTY leaves out of the written JSON any property whose value Jackson counts as empty, such
 * as a null title.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemInternalServerError.Builder.class
)
public final class ProblemInternalServerError {
    private final int status;

    private final String title;

    private final String type;

    private final Optional<String> detail;

    private final Optional<String> instance;

    /**
     * Receives unmatched keys from the builder's any-setter map; it does not count toward equality
     * or the hash.
     */
    private final Map<String, Object> additionalProperties;

    private ProblemInternalServerError(int status, String title, String type,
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
        return other instanceof ProblemInternalServerError && equalTo((ProblemInternalServerError) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(ProblemInternalServerError other) {
        // Compares status, title, type, detail and instance only. An instance read with an extra
        // key equals one built in code with the same five values.
        return status == other.status && title.equals(other.title) && type.equals(other.type) && detail.equals(other.detail) && instance.equals(other.instance);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes exactly the fields that equalTo compares, so equal instances always share a hash
        // code.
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
         * An int defaults to 0, so a JSON body with no status key yields status 0.
         */
        private int status;

        private String title;

        private String type;

        /**
         * Both Optionals start empty, so a build that never touches them still holds
         * Optional.empty() rather than null.
         */
        private Optional<String> instance = Optional.empty();

        private Optional<String> detail = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies every named field so single ones can be overwritten. The extra-key map is not
         * carried over, so the copy starts with none.
         */
        @java.lang.Override
        public Builder from(ProblemInternalServerError other) {
            status(other.getStatus());
            title(other.getTitle());
            type(other.getType());
            // Because getDetail returns an Optional, this binds to the Optional overload and never
            // wraps an empty value in Optional.of.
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

        @java.lang.Override
        public _FinalStage instance(String instance) {
            // Optional.of throws NullPointerException on a null argument; use the Optional
            // overload when the value may be absent.
            this.instance = Optional.of(instance);
            return this;
        }

        /**
         * The JSON instance key is bound here, and with Nulls.SKIP a JSON null never reaches the
         * method, so instance stays empty.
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

        /**
         * Same null rule as instance: a JSON null for detail leaves the field empty.
         */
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
        public ProblemInternalServerError build() {
            // Nothing checks here that title and type were set; the new instance gets the
            // builder's own extra-key map.
            return new ProblemInternalServerError(status, title, type, detail, instance, additionalProperties);
        }
    }

    public interface StatusStage {
        TitleStage status(int status);

        Builder from(ProblemInternalServerError other);
    }

    public interface TitleStage {
        TypeStage title(String title);
    }

    public interface TypeStage {
        _FinalStage type(String type);
    }

    public interface _FinalStage {
        ProblemInternalServerError build();

        _FinalStage instance(String instance);

        _FinalStage instance(Optional<String> instance);

        _FinalStage detail(String detail);

        _FinalStage detail(Optional<String> detail);
    }
}
