/*
 * Immutable value carrying optional annotations and labels string maps plus any extra JSON keys,
 * read and written by Jackson through the nested Builder. Unknown keys are gathered by the
 * builder's any-setter and written back by the any-getter, but equality and hashing use only the
 * two maps.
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
 * NON_EMPTY leaves out an empty labels or annotations map, so an empty object given for either
 * writes no key.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialInput.Builder.class)
public final class CredentialInput {
    private final Optional<Map<String, String>> annotations;

    private final Optional<Map<String, String>> labels;

    /**
     * Holds unmatched JSON keys, which equals and hashCode ignore.
     */
    private final Map<String, Object> additionalProperties;

    private CredentialInput(
            Optional<Map<String, String>> annotations,
            Optional<Map<String, String>> labels,
            Map<String, Object> additionalProperties) {
        this.annotations = annotations;
        this.labels = labels;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("annotations")
    public Optional<Map<String, String>> getAnnotations() {
        return annotations;
    }

    @JsonProperty("labels")
    public Optional<Map<String, String>> getLabels() {
        return labels;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CredentialInput && equalTo((CredentialInput) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * For example, two inputs whose labels are both {"a":"1"} and that have no annotations are
     * equal even if only one carries an extra key.
     */
    private boolean equalTo(CredentialInput other) {
        return annotations.equals(other.annotations) && labels.equals(other.labels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.annotations, this.labels);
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
        private Optional<Map<String, String>> annotations = Optional.empty();

        private Optional<Map<String, String>> labels = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Stores the other input's Optionals through the Optional overloads, so both objects refer
         * to the same maps; additionalProperties is not copied.
         */
        public Builder from(CredentialInput other) {
            annotations(other.getAnnotations());
            labels(other.getLabels());
            return this;
        }

        /**
         * A JSON null is skipped, leaving Optional.empty(); the labels setter below does the same.
         */
        @JsonSetter(value = "annotations", nulls = Nulls.SKIP)
        public Builder annotations(Optional<Map<String, String>> annotations) {
            this.annotations = annotations;
            return this;
        }

        /**
         * Optional.of throws NullPointerException for a null map.
         */
        public Builder annotations(Map<String, String> annotations) {
            this.annotations = Optional.of(annotations);
            return this;
        }

        @JsonSetter(value = "labels", nulls = Nulls.SKIP)
        public Builder labels(Optional<Map<String, String>> labels) {
            this.labels = labels;
            return this;
        }

        public Builder labels(Map<String, String> labels) {
            this.labels = Optional.of(labels);
            return this;
        }

        /**
         * The new instance receives this builder's own additionalProperties map rather than a
         * copy.
         */
        public CredentialInput build() {
            return new CredentialInput(annotations, labels, additionalProperties);
        }
    }
}
