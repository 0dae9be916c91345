/*
 * Carries the inputs of a credential create call: a required blob id, a CredentialInput body and
 * an optional Idempotency-Key value, plus any extra properties. Instances are made only through
 * the nested staged Builder, which Jackson also uses to deserialize. The stage interfaces force
 * blobId, then body, before build and the idempotency key become reachable. Equality and hashing
 * use the three named fields.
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
import com.garreza.api.types.CredentialInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_EMPTY inclusion leaves null and empty values out when this object is serialized, and the
 * Builder named here is what Jackson uses to read one.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialCreateRequest.Builder.class)
public final class CredentialCreateRequest {
    /**
     * Absent rather than null when no key was set, because the builder starts from
     * Optional.empty().
     */
    private final Optional<String> idempotencyKey;

    private final String blobId;

    private final CredentialInput body;

    /**
     * This is the builder's own map rather than a copy, so entries the builder adds after build
     * also appear here.
     */
    private final Map<String, Object> additionalProperties;

    private CredentialCreateRequest(
            Optional<String> idempotencyKey,
            String blobId,
            CredentialInput body,
            Map<String, Object> additionalProperties) {
        this.idempotencyKey = idempotencyKey;
        this.blobId = blobId;
        this.body = body;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("Idempotency-Key")
    public Optional<String> getIdempotencyKey() {
        return idempotencyKey;
    }

    @JsonProperty("blob_id")
    public String getBlobId() {
        return blobId;
    }

    @JsonProperty("body")
    public CredentialInput getBody() {
        return body;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof CredentialCreateRequest && equalTo((CredentialCreateRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares key, blob id and body only; additionalProperties is ignored, as in hashCode, so
     * requests that differ only in extra properties are equal.
     */
    private boolean equalTo(CredentialCreateRequest other) {
        return idempotencyKey.equals(other.idempotencyKey)
                && blobId.equals(other.blobId)
                && body.equals(other.body);
    }

    @java.lang.Override
    public int hashCode() {
        return Objects.hash(this.idempotencyKey, this.blobId, this.body);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returns the first stage, so the compiler allows only blobId or from to be called next.
     */
    public static BlobIdStage builder() {
        return new Builder();
    }

    public interface BlobIdStage {
        BodyStage blobId(String blobId);

        /**
         * from skips the stages and returns the full Builder, copying key, blob id and body but
         * not the other request's additional properties.
         */
        Builder from(CredentialCreateRequest other);
    }

    public interface BodyStage {
        _FinalStage body(CredentialInput body);
    }

    public interface _FinalStage {
        CredentialCreateRequest build();

        _FinalStage idempotencyKey(Optional<String> idempotencyKey);

        _FinalStage idempotencyKey(String idempotencyKey);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements BlobIdStage, BodyStage, _FinalStage {
        private String blobId;

        private CredentialInput body;

        /**
         * Starts empty so a request built without an idempotency key still holds a non-null
         * Optional.
         */
        private Optional<String> idempotencyKey = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(CredentialCreateRequest other) {
            idempotencyKey(other.getIdempotencyKey());
            blobId(other.getBlobId());
            body(other.getBody());
            return this;
        }

        @java.lang.Override
        @JsonSetter("blob_id")
        public BodyStage blobId(String blobId) {
            this.blobId = blobId;
            return this;
        }

        @java.lang.Override
        @JsonSetter("body")
        public _FinalStage body(CredentialInput body) {
            this.body = body;
            return this;
        }

        @java.lang.Override
        public _FinalStage idempotencyKey(String idempotencyKey) {
            // Optional.of throws NullPointerException for null; the Optional overload with
            // Optional.empty() clears a key instead.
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
        public CredentialCreateRequest build() {
            // The new request receives this builder's additional-properties map itself rather than
            // a copy.
            return new CredentialCreateRequest(idempotencyKey, blobId, body, additionalProperties);
        }
    }
}
