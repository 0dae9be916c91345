/*
 * Holds an optional If-None-Match value for a conditional presentation download and maps it to and
 * from JSON through Jackson. A plain Builder, which Jackson also uses for deserialization, sets
 * the value, and build() produces the request. build() also passes along the map where the
 * any-setter stores unrecognised JSON keys. Equality and hashing look only at ifNoneMatch.
 */
package com.garreza.api.resources.presentations.requests;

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
 * NON_EMPTY leaves If-None-Match out of the serialized form when the Optional is empty.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = PresentationDownloadRequest.Builder.class)
public final class PresentationDownloadRequest {
    private final Optional<String> ifNoneMatch;

    private final Map<String, Object> additionalProperties;

    private PresentationDownloadRequest(Optional<String> ifNoneMatch, Map<String, Object> additionalProperties) {
        this.ifNoneMatch = ifNoneMatch;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return If-None-Match
     */

    @JsonProperty("If-None-Match")
    public Optional<String> getIfNoneMatch() {
        return ifNoneMatch;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PresentationDownloadRequest && equalTo((PresentationDownloadRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationDownloadRequest other) {
        // Requests that differ only in extra properties compare equal, while an empty and a
        // present ifNoneMatch never do.
        return ifNoneMatch.equals(other.ifNoneMatch);
    }

    @java.lang.Override
    public int hashCode() {
        // An empty ifNoneMatch hashes to 31, from 31 * 1 + 0.
        return Objects.hash(this.ifNoneMatch);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<String> ifNoneMatch = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        public Builder from(PresentationDownloadRequest other) {
            // Only ifNoneMatch is copied into the builder; the source's unknown properties stay
            // behind.
            ifNoneMatch(other.getIfNoneMatch());
            return this;
        }

        /**
         * <p>An optional client generated hash for ensuring conditional retrieval of the Presentation download. If the server can confirm that
         * the Presentation is unchanged, then it doesn't serve it, else it downloads a new Presentation file.</p>
         * @return Builder
         */
        @JsonSetter(value = "If-None-Match", nulls = Nulls.SKIP)
        public Builder ifNoneMatch(Optional<String> ifNoneMatch) {
            // Receives Jackson's value for If-None-Match. Nulls.SKIP skips a JSON null, so the
            // default Optional.empty() remains.
            this.ifNoneMatch = ifNoneMatch;
            return this;
        }

        public Builder ifNoneMatch(String ifNoneMatch) {
            // Optional.of throws NullPointerException on null, so a null String cannot mark the
            // value as absent; the Optional overload does that.
            this.ifNoneMatch = Optional.of(ifNoneMatch);
            return this;
        }

        public PresentationDownloadRequest build() {
            // The built request keeps this builder's map itself, so several builds share it.
            return new PresentationDownloadRequest(ifNoneMatch, additionalProperties);
        }
    }
}
