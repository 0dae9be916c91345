/*
 * Holds a Presentation plus optional annotation and label maps for a request body. It is built
 * through two stages: the first requires data, and the second allows the optional maps and build.
 * Jackson deserializes it by sending each JSON property to the Builder's @JsonSetter methods,
 * collecting unrecognized keys into additionalProperties and then calling build. Serialization
 * reads the @JsonProperty getters plus the any-getter map, and NON_EMPTY drops empty Optionals and
 * empty maps from the output. Equality and hashing cover data, annotations and labels only.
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
 * Request body carrying a Presentation with optional annotations and labels.
 */
@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = PresentationInput.Builder.class
)
public final class PresentationInput {
    private final Presentation data;

    /**
     * Optional.empty() when no annotations were supplied, in which case NON_EMPTY leaves the
     * annotations key out of the output.
     */
    private final Optional<Map<String, String>> annotations;

    private final Optional<Map<String, String>> labels;

    /**
     * Holds JSON properties that have no field here, as gathered by the builder's any-setter; they
     * are written back out through getAdditionalProperties but play no part in equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    private PresentationInput(
            Presentation data, 
            Optional<Map<String, String>> annotations, 
            Optional<Map<String, String>> labels, 
            Map<String, Object> additionalProperties) {
        this.data = data;
        this.annotations = annotations;
        this.labels = labels;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return A Presentation object.
     */
    @JsonProperty("data")
    public Presentation getData() {
        return data;
    }

    /**
     * @return Arbitrary annotations defined with string keys and values.
     */
    @JsonProperty("annotations")
    public Optional<Map<String, String>> getAnnotations() {
        return annotations;
    }

    /**
     * @return Labels defined with string keys and values.
     */
    @JsonProperty("labels")
    public Optional<Map<String, String>> getLabels() {
        return labels;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test is false for null, so equals(null) returns false without ever
        // reaching equalTo.
        return other instanceof PresentationInput && equalTo((PresentationInput) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationInput other) {
        return data.equals(other.data)
                && annotations.equals(other.annotations)
                && labels.equals(other.labels);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equalTo compares, so equal instances hash alike even
        // when their additionalProperties differ.
        return Objects.hash(this.data, this.annotations, this.labels);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Typed as DataStage, so a caller must set data, or copy a whole instance with from, before
     * the optional setters and build can be reached.
     */
    public static DataStage builder() {
        return new Builder();
    }

    /**
     * ignoreUnknown stops deserialization from failing on unexpected keys; the any-setter map
     * below collects those keys instead.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements DataStage, _FinalStage {
        private Presentation data;

        private Optional<Map<String, String>> labels = Optional.empty();

        private Optional<Map<String, String>> annotations = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        /**
         * Copies data, annotations and labels but not additionalProperties, and returns the
         * concrete Builder so every setter stays reachable.
         */
        @Override
        public Builder from(PresentationInput other) {
            data(other.getData());
            annotations(other.getAnnotations());
            labels(other.getLabels());
            return this;
        }

        @Override
        @JsonSetter("data")
        public _FinalStage data(Presentation data) {
            this.data = data;
            return this;
        }

        /**
         * <p>Labels defined with string keys and values.</p>
         */
        @Override
        public _FinalStage labels(Map<String, String> labels) {
            // Optional.of throws NullPointerException on null; pass Optional.empty() through the
            // other overload to clear labels.
            this.labels = Optional.of(labels);
            return this;
        }

        /**
         * Jackson binds the labels property here; with Nulls.SKIP, an explicit JSON null leaves
         * the Optional.empty() default in place rather than storing null.
         */
        @Override
        @JsonSetter(
                value = "labels",
                nulls = Nulls.SKIP
        )
        public _FinalStage labels(Optional<Map<String, String>> labels) {
            this.labels = labels;
            return this;
        }

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        @Override
        public _FinalStage annotations(Map<String, String> annotations) {
            // Optional.of throws NullPointerException on null, so clearing annotations needs the
            // Optional overload.
            this.annotations = Optional.of(annotations);
            return this;
        }

        @Override
        @JsonSetter(
                value = "annotations",
                nulls = Nulls.SKIP
        )
        public _FinalStage annotations(Optional<Map<String, String>> annotations) {
            this.annotations = annotations;
            return this;
        }

        /**
         * Any field never set keeps its builder default: data stays null, each Optional stays
         * empty and additionalProperties is an empty map.
         */
        @Override
        public PresentationInput build() {
            return new PresentationInput(data, annotations, labels, additionalProperties);
        }
    }

    public interface _FinalStage {
        PresentationInput build();

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        _FinalStage annotations(Optional<Map<String, String>> annotations);

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        _FinalStage annotations(Map<String, String> annotations);

        /**
         * <p>Labels defined with string keys and values.</p>
         */
        _FinalStage labels(Optional<Map<String, String>> labels);

        _FinalStage labels(Map<String, String> labels);
    }

    /**
     * The entry stage, whose only ways forward are setting data or copying an existing instance.
     */
    public interface DataStage {
        _FinalStage data(Presentation data);

        Builder from(PresentationInput other);
    }
}
