/*
 * Holds the optional If-None-Match value for a credential download call, plus extra properties.
 * Unlike the staged builders, its Builder has no required step, so builder().build() is valid and
 * yields an empty value. Jackson deserializes through the same Builder, and equality and hashing
 * use only ifNoneMatch.
 */
package com.garreza.api.resources.credentials.requests;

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

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialDownloadRequest.Builder.class)
public final class CredentialDownloadRequest {
    /**
     * Empty when no value was given, because the builder starts from Optional.empty() and skips
     * JSON nulls.
     */
    private final Optional<String> ifNoneMatch;

    private final Map<String, Object> additionalProperties;

    private CredentialDownloadRequest(Optional<String> ifNoneMatch, Map<String, Object> additionalProperties) {
        this.ifNoneMatch = ifNoneMatch;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("If-None-Match")
    public Optional<String> getIfNoneMatch() {
        return ifNoneMatch;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof CredentialDownloadRequest && equalTo((CredentialDownloadRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Two requests without If-None-Match compare equal even if their additional properties differ.
     */
    private boolean equalTo(CredentialDownloadRequest other) {
        return ifNoneMatch.equals(other.ifNoneMatch);
    }

    @java.lang.Override
    public int hashCode() {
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

        /**
         * Copies only ifNoneMatch; the other request's additional properties are not carried over.
         */
        public Builder from(CredentialDownloadRequest other) {
            ifNoneMatch(other.getIfNoneMatch());
            return this;
        }

        /**
         * Nulls.SKIP keeps the empty default when the JSON value is null.
         */
        @JsonSetter(value = "If-None-Match", nulls = Nulls.SKIP)
        public Builder ifNoneMatch(Optional<String> ifNoneMatch) {
            this.ifNoneMatch = ifNoneMatch;
            return this;
        }

        /**
         * Wraps with Optional.of, which throws NullPointerException for null.
         */
        public Builder ifNoneMatch(String ifNoneMatch) {
            this.ifNoneMatch = Optional.of(ifNoneMatch);
            return this;
        }

        /**
         * The built request shares this builder's additional-properties map.
         */
        public CredentialDownloadRequest build() {
            return new CredentialDownloadRequest(ifNoneMatch, additionalProperties);
        }
    }
}
