/*
 * Holds the optional If-None-Match value for a conditional credential fetch and maps it to and
 * from JSON through Jackson. Instances come only from the nested Builder, which Jackson also uses
 * for deserialization. The fields are final, but the extras map stays mutable. Unmatched JSON keys
 * land in that map through the any-setter, and the any-getter writes them back out.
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

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialRevisionRequest.Builder.class)
public final class CredentialRevisionRequest {
    private final Optional<String> ifNoneMatch;

    private final Map<String, Object> additionalProperties;

    private CredentialRevisionRequest(Optional<String> ifNoneMatch, Map<String, Object> additionalProperties) {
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
        // instanceof is false for null, so equals(null) returns false without reaching equalTo.
        return other instanceof CredentialRevisionRequest && equalTo((CredentialRevisionRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(CredentialRevisionRequest other) {
        // Only ifNoneMatch is compared, so two requests that differ just in additionalProperties
        // are equal, which matches hashCode below.
        return ifNoneMatch.equals(other.ifNoneMatch);
    }

    @java.lang.Override
    public int hashCode() {
        // With an empty ifNoneMatch the hash is 31, because Objects.hash computes 31 * 1 +
        // Optional.empty().hashCode(), and that hash is 0.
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

        /**
         * Jackson puts unknown JSON keys here. build() hands this same map to the request rather
         * than a copy, so getAdditionalProperties exposes it.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        public Builder from(CredentialRevisionRequest other) {
            // Copies only ifNoneMatch; the source's additional properties are not carried into
            // this builder.
            ifNoneMatch(other.getIfNoneMatch());
            return this;
        }

        /**
         * <p>An optional client generated hash for ensuring conditional retrieval of the CredentialSummary. If the server can confirm that
         * the CredentialSummary is unchanged, the new CredentialSummary is not transferred.</p>
         * @return Builder
         */
        @JsonSetter(value = "If-None-Match", nulls = Nulls.SKIP)
        public Builder ifNoneMatch(Optional<String> ifNoneMatch) {
            // With Nulls.SKIP a JSON null never reaches this setter, so the field keeps its
            // Optional.empty() default.
            this.ifNoneMatch = ifNoneMatch;
            return this;
        }

        public Builder ifNoneMatch(String ifNoneMatch) {
            // Optional.of throws on null, so pass Optional.empty() to the Optional overload
            // instead of this one.
            this.ifNoneMatch = Optional.of(ifNoneMatch);
            return this;
        }

        public CredentialRevisionRequest build() {
            return new CredentialRevisionRequest(ifNoneMatch, additionalProperties);
        }
    }
}
