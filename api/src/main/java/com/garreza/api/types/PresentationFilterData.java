/*
 * Holds one optional filter under the JSON key "id" and keeps every other JSON key in a map
 * written back at top level. Jackson reads it through the nested Builder, which starts with an
 * empty id. The "id" setter replaces that id, and the builder's any-setter gathers all other keys;
 * build then hands both to the private constructor. Equality and hash use only id.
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
 * Filters on the presentation's data. Empty fields are omitted when serialized.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = PresentationFilterData.Builder.class)
public final class PresentationFilterData {
    /**
     * Filters the presentation's data id.
     */
    private final Optional<FilterUriOptional> id;

    /**
     * Extra JSON keys gathered by the builder's any-setter, left out of equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private PresentationFilterData(Optional<FilterUriOptional> id, Map<String, Object> additionalProperties) {
        this.id = id;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("id")
    public Optional<FilterUriOptional> getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PresentationFilterData && equalTo((PresentationFilterData) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationFilterData other) {
        // Optional.equals compares the wrapped filters, so two empty ids are equal and extra keys
        // are ignored.
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        /**
         * Starts empty so a builder with no id call, or JSON without "id", builds an instance
         * whose id is omitted on output.
         */
        private Optional<FilterUriOptional> id = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        public Builder from(PresentationFilterData other) {
            // Copies only the id; other's additional properties are not carried over.
            id(other.getId());
            return this;
        }

        /**
         * With Nulls.SKIP, a JSON "id": null does not call this setter, so id stays Optional.empty
         * rather than becoming null.
         */
        @JsonSetter(value = "id", nulls = Nulls.SKIP)
        public Builder id(Optional<FilterUriOptional> id) {
            this.id = id;
            return this;
        }

        public Builder id(FilterUriOptional id) {
            // Optional.of throws NullPointerException for a null argument, so a null must go
            // through the Optional overload instead.
            this.id = Optional.of(id);
            return this;
        }

        public PresentationFilterData build() {
            return new PresentationFilterData(id, additionalProperties);
        }
    }
}
