/*
 * Carries the values named Idempotency-Key and If-Match for a credential restore call, plus extra
 * properties. Its builder has two stages: ifMatch or from must be called before idempotencyKey or
 * build can be reached. build rejects a missing ifMatch, and this check also runs when Jackson
 * deserializes through the same Builder. equals and hashCode use only the two named fields.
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
@JsonDeserialize(builder = CredentialRestoreRequest.Builder.class)
public final class CredentialRestoreRequest {
    private final Optional<String> idempotencyKey;

    /**
     * Non-null in every built instance, since the private constructor is reached only through
     * Builder.build, which checks it.
     */
    private final String ifMatch;

    private final Map<String, Object> additionalProperties;

    private CredentialRestoreRequest(
            Optional<String> idempotencyKey, String ifMatch, Map<String, Object> additionalProperties) {
        this.idempotencyKey = idempotencyKey;
        this.ifMatch = ifMatch;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("Idempotency-Key")
    public Optional<String> getIdempotencyKey() {
        return idempotencyKey;
    }

    @JsonProperty("If-Match")
    public String getIfMatch() {
        return ifMatch;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof CredentialRestoreRequest && equalTo((CredentialRestoreRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Additional properties do not affect equality.
     */
    private boolean equalTo(CredentialRestoreRequest other) {
        return idempotencyKey.equals(other.idempotencyKey) && ifMatch.equals(other.ifMatch);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.idempotencyKey, this.ifMatch);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returns IfMatchStage, so the compiler requires ifMatch or from before anything else.
     */
    public static IfMatchStage builder() {
        return new Builder();
    }

    public interface IfMatchStage {
        _FinalStage ifMatch(String ifMatch);

        /**
         * from copies the key and If-Match value, skips the other request's additional properties,
         * and returns the full Builder so build is callable directly.
         */
        Builder from(CredentialRestoreRequest other);
    }

    public interface _FinalStage {
        CredentialRestoreRequest build();

        _FinalStage idempotencyKey(Optional<String> idempotencyKey);

        _FinalStage idempotencyKey(String idempotencyKey);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements IfMatchStage, _FinalStage {
        private String ifMatch;

        /**
         * Starts as Optional.empty() so an unset key is never stored as null by default.
         */
        private Optional<String> idempotencyKey = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(CredentialRestoreRequest other) {
            idempotencyKey(other.getIdempotencyKey());
            ifMatch(other.getIfMatch());
            return this;
        }

        @java.lang.Override
        @JsonSetter("If-Match")
        public _FinalStage ifMatch(String ifMatch) {
            this.ifMatch = ifMatch;
            return this;
        }

        @java.lang.Override
        public _FinalStage idempotencyKey(String idempotencyKey) {
            // Optional.of throws NullPointerException when given null.
            this.idempotencyKey = Optional.of(idempotencyKey);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "Idempotency-Key", nulls = Nulls.SKIP)
        public _FinalStage idempotencyKey(Optional<String> idempotencyKey) {
            this.idempotencyKey = idempotencyKey;
            return this;
        }

        @java.lang.Override
        public CredentialRestoreRequest build() {
            // A missing If-Match, for example JSON that holds only Idempotency-Key, makes this
            // throw NullPointerException with "ifMatch must not be null".
            return new CredentialRestoreRequest(idempotencyKey, Objects.requireNonNull(ifMatch, "ifMatch must not be null"), additionalProperties);
        }
    }
}
