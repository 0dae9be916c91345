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
 * The two required fields, If-Match and body, are plain references; only the Optional ones benefit
 * from NON_EMPTY skipping when they are empty.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialUpdateRequest.Builder.class)
public final class CredentialUpdateRequest {
    private final Optional<String> idempotencyKey;

    private final String ifMatch;

    private final Optional<String> blobId;

    private final CredentialInput body;

    private final Map<String, Object> additionalProperties;

    private CredentialUpdateRequest(
            Optional<String> idempotencyKey,
            String ifMatch,
            Optional<String> blobId,
            CredentialInput body,
            Map<String, Object> additionalProperties) {
        this.idempotencyKey = idempotencyKey;
        this.ifMatch = ifMatch;
        this.blobId = blobId;
        this.body = body;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Ensures secure reattempts of requests.
     */

    @JsonProperty("Idempotency-Key")
    public Optional<String> getIdempotencyKey() {
        return idempotencyKey;
    }

    /**
     * @return A client generated hash that allows for conditional update of the Credential. If the server can confirm that
     * the hash matches the latest values present on the API, then the request updates the Credential accordingly, else no
     * mutation is done.
     */

    @JsonProperty("If-Match")
    public String getIfMatch() {
        return ifMatch;
    }

    /**
     * @return The ID for the associated object blob.
     */
    @JsonProperty("blob_id")
    public Optional<String> getBlobId() {
        return blobId;
    }

    /**
     * @return The original Object Blob
     */
    @JsonProperty("body")
    public CredentialInput getBody() {
        return body;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CredentialUpdateRequest && equalTo((CredentialUpdateRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * If body is null, for example after Jackson builds the request from JSON that lacks it,
     * this comparison throws NullPointerException.
     */
    private boolean equalTo(CredentialUpdateRequest other) {
        return idempotencyKey.equals(other.idempotencyKey)
                && ifMatch.equals(other.ifMatch)
                && blobId.equals(other.blobId)
                && body.equals(other.body);
    }

    @java.lang.Override
    public int hashCode() {
        // Objects.hash accepts null fields, so hashing does not fail where equalTo would.
        return Objects.hash(this.idempotencyKey, this.ifMatch, this.blobId, this.body);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The builder returns staged interfaces, so callers must set If-Match, then body, before build
     * becomes reachable at compile time.
     */
    public static IfMatchStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements IfMatchStage, BodyStage, _FinalStage {
        private String ifMatch;

        private CredentialInput body;

        private Optional<String> blobId = Optional.empty();

        private Optional<String> idempotencyKey = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {}

        @java.lang.Override
        public Builder from(CredentialUpdateRequest other) {
            idempotencyKey(other.getIdempotencyKey());
            ifMatch(other.getIfMatch());
            blobId(other.getBlobId());
            body(other.getBody());
            return this;
        }

        /**
         * <p>A client generated hash that allows for conditional update of the Credential. If the server can confirm that
         * the hash matches the latest values present on the API, then the request updates the Credential accordingly, else no
         * mutation is done.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("If-Match")
        public BodyStage ifMatch(String ifMatch) {
            // No null check here; build() rejects a null ifMatch.
            this.ifMatch = ifMatch;
            return this;
        }

        /**
         * <p>The original Object Blob</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("body")
        public _FinalStage body(CredentialInput body) {
            this.body = body;
            return this;
        }

        @java.lang.Override
        public _FinalStage blobId(String blobId) {
            // Optional.of throws on null, so to clear the blob ID use blobId(Optional.empty()).
            this.blobId = Optional.of(blobId);
            return this;
        }

        /**
         * <p>The ID for the associated object blob.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter(value = "blob_id", nulls = Nulls.SKIP)
        public _FinalStage blobId(Optional<String> blobId) {
            this.blobId = blobId;
            return this;
        }

        @java.lang.Override
        public _FinalStage idempotencyKey(String idempotencyKey) {
            // This throws on null for the same reason; to leave the key unset, pass
            // Optional.empty().
            this.idempotencyKey = Optional.of(idempotencyKey);
            return this;
        }

        /**
         * <p>Ensures secure reattempts of requests.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter(value = "Idempotency-Key", nulls = Nulls.SKIP)
        public _FinalStage idempotencyKey(Optional<String> idempotencyKey) {
            this.idempotencyKey = idempotencyKey;
            return this;
        }

        @java.lang.Override
        public CredentialUpdateRequest build() {
            // Fails on a missing ifMatch; builds even when body was never set, which can only happen
            // through Jackson or direct use of Builder, since the staged interfaces enforce both.
            return new CredentialUpdateRequest(idempotencyKey, Objects.requireNonNull(ifMatch, "ifMatch must not be null"), blobId, body, additionalProperties);
        }
    }

    /**
     * The first stage forces If-Match to be set before anything else in the chain.
     */
    public interface IfMatchStage {
        /**
         * <p>A client generated hash that allows for conditional update of the Credential. If the server can confirm that
         * the hash matches the latest values present on the API, then the request updates the Credential accordingly, else no
         * mutation is done.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        BodyStage ifMatch(String ifMatch);

        Builder from(CredentialUpdateRequest other);
    }

    public interface BodyStage {
        /**
         * <p>The original Object Blob</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage body(CredentialInput body);
    }

    /**
     * Reached only after both required fields are set; the optional setters can be called in any
     * order or repeated, and the last call wins.
     */
    public interface _FinalStage {
        CredentialUpdateRequest build();

        /**
         * <p>Ensures secure reattempts of requests.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage idempotencyKey(Optional<String> idempotencyKey);

        _FinalStage idempotencyKey(String idempotencyKey);

        /**
         * <p>The ID for the associated object blob.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage blobId(Optional<String> blobId);

        _FinalStage blobId(String blobId);
    }
}
