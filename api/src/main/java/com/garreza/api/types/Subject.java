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
 * An entity the credential's claims are about. Only id is typed; the claims themselves are kept in
 * the additional properties and written back at top level.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = Subject.Builder.class)
public final class Subject {
    private final Optional<String> id;

    private final Map<String, Object> additionalProperties;

    private Subject(Optional<String> id, Map<String, Object> additionalProperties) {
        this.id = id;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Subject identification
     */
    @JsonProperty("id")
    public Optional<String> getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Subject && equalTo((Subject) other);
    }

    /**
     * The subject's claims, keyed by claim name.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Like the other types, compares only the declared field; claims are not compared.
     */
    private boolean equalTo(Subject other) {
        return id.equals(other.id);
    }

    /**
     * Keep this in step with equalTo: both use id alone, so subjects that differ only in claims
     * are equal and hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.id);
    }

    @Override
    public String toString() {
        // The claims are written at top level through the any-getter; NON_EMPTY leaves out an
        // empty id.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * ignoreUnknown does not drop claims: the any-setter below collects every unmatched member
     * into additionalProperties.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<String> id = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies only id. Claims are not copied.
         */
        public Builder from(Subject other) {
            id(other.getId());
            return this;
        }

        /**
         * With nulls = SKIP, a JSON null for id leaves it Optional.empty() and never sets the
         * field to null.
         */
        @JsonSetter(value = "id", nulls = Nulls.SKIP)
        public Builder id(Optional<String> id) {
            this.id = id;
            return this;
        }

        /**
         * Optional.of throws NullPointerException on null; pass Optional.empty() to the other
         * overload for no id.
         */
        public Builder id(String id) {
            this.id = Optional.of(id);
            return this;
        }

        /**
         * Sets one claim.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        public Subject build() {
            return new Subject(id, additionalProperties);
        }
    }
}
