/*
 * Holds the optional If-None-Match value for a credential history call, together with any extra
 * properties. Its Builder imposes no order or required field, so an empty builder builds a request
 * whose ifNoneMatch is Optional.empty(). The same Builder serves Jackson deserialization, and only
 * ifNoneMatch takes part in equals and hashCode.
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
@JsonDeserialize(builder = CredentialHistoryRequest.Builder.class)
public final class CredentialHistoryRequest {
    /**
     * Defaults to Optional.empty() through the builder, and JSON nulls leave that default
     * untouched.
     */
    private final Optional<String> ifNoneMatch;

    private final Map<String, Object> additionalProperties;

    private CredentialHistoryRequest(Optional<String> ifNoneMatch, Map<String, Object> additionalProperties) {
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
        return other instanceof CredentialHistoryRequest && equalTo((CredentialHistoryRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Extra properties are not compared, so requests with the same If-None-Match are equal
     * regardless of them.
     */
    private boolean equalTo(CredentialHistoryRequest other) {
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
         * Only ifNoneMatch is copied; additional properties of the source request stay behind.
         */
        public Builder from(CredentialHistoryRequest other) {
            ifNoneMatch(other.getIfNoneMatch());
            return this;
        }

        /**
         * With Nulls.SKIP, a JSON null does not overwrite the empty default.
         */
        @JsonSetter(value = "If-None-Match", nulls = Nulls.SKIP)
        public Builder ifNoneMatch(Optional<String> ifNoneMatch) {
            this.ifNoneMatch = ifNoneMatch;
            return this;
        }

        /**
         * Passing null here throws NullPointerException from Optional.of.
         */
        public Builder ifNoneMatch(String ifNoneMatch) {
            this.ifNoneMatch = Optional.of(ifNoneMatch);
            return this;
        }

        /**
         * Hands over this builder's own additional-properties map, not a copy.
         */
        public CredentialHistoryRequest build() {
            return new CredentialHistoryRequest(ifNoneMatch, additionalProperties);
        }
    }
}
