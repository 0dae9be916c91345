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
 * If-Match is required and carries no Optional wrapper; an unset Idempotency-Key is left out of
 * the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = PresentationDeleteRequest.Builder.class)
public final class PresentationDeleteRequest {
    private final Optional<String> idempotencyKey;

    private final String ifMatch;

    private final Map<String, Object> additionalProperties;

    private PresentationDeleteRequest(
            Optional<String> idempotencyKey, String ifMatch, Map<String, Object> additionalProperties) {
        this.idempotencyKey = idempotencyKey;
        this.ifMatch = ifMatch;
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
     * @return A client generated hash that allows for conditional delete of the Presentation. If the server can confirm that
     * the hash matches the latest value present on the API, then it deletes the Presentation accordingly.
     */

    @JsonProperty("If-Match")
    public String getIfMatch() {
        return ifMatch;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PresentationDeleteRequest && equalTo((PresentationDeleteRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationDeleteRequest other) {
        return idempotencyKey.equals(other.idempotencyKey) && ifMatch.equals(other.ifMatch);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same two fields equalTo compares, and tolerates null.
        return Objects.hash(this.idempotencyKey, this.ifMatch);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Callers must provide If-Match before they can call build or set the idempotency key.
     */
    public static IfMatchStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements IfMatchStage, _FinalStage {
        private String ifMatch;

        private Optional<String> idempotencyKey = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {}

        @java.lang.Override
        public Builder from(PresentationDeleteRequest other) {
            idempotencyKey(other.getIdempotencyKey());
            ifMatch(other.getIfMatch());
            return this;
        }

        /**
         * <p>A client generated hash that allows for conditional delete of the Presentation. If the server can confirm that
         * the hash matches the latest value present on the API, then it deletes the Presentation accordingly.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("If-Match")
        public _FinalStage ifMatch(String ifMatch) {
            // Accepts null without a check; build() rejects it.
            this.ifMatch = ifMatch;
            return this;
        }

        @java.lang.Override
        public _FinalStage idempotencyKey(String idempotencyKey) {
            // Optional.of throws on null, so pass Optional.empty() through the other overload to
            // clear the key.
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
        public PresentationDeleteRequest build() {
            // Jackson may reach here with ifMatch still null, because it does not go through the
            // stages, so a missing ifMatch fails here.
            return new PresentationDeleteRequest(idempotencyKey, Objects.requireNonNull(ifMatch, "ifMatch must not be null"), additionalProperties);
        }
    }

    /**
     * Only a single required stage exists here, since a delete request carries no body.
     */
    public interface IfMatchStage {
        /**
         * <p>A client generated hash that allows for conditional delete of the Presentation. If the server can confirm that
         * the hash matches the latest value present on the API, then it deletes the Presentation accordingly.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage ifMatch(String ifMatch);

        Builder from(PresentationDeleteRequest other);
    }

    public interface _FinalStage {
        PresentationDeleteRequest build();

        /**
         * <p>Ensures secure reattempts of requests.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage idempotencyKey(Optional<String> idempotencyKey);

        _FinalStage idempotencyKey(String idempotencyKey);
    }
}
