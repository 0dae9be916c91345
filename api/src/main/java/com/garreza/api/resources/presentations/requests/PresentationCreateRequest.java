/*
 * Wraps a presentation input together with an optional idempotency key for a create call and
 * converts it to and from JSON via Jackson. builder() returns the Builder typed as BodyStage, so
 * callers must supply body before the _FinalStage methods, build() among them, become visible.
 * After that the idempotency key can be set any number of times. Jackson bypasses the stages and
 * calls the Builder's annotated setters directly. Unknown keys go into the additionalProperties
 * map, which the built request shares with its builder.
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
import com.garreza.api.types.PresentationInput;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = PresentationCreateRequest.Builder.class)
public final class PresentationCreateRequest {
    private final Optional<String> idempotencyKey;

    /**
     * Set through body(); build() passes it on as given.
     */
    private final PresentationInput body;

    private final Map<String, Object> additionalProperties;

    private PresentationCreateRequest(
            Optional<String> idempotencyKey, PresentationInput body, Map<String, Object> additionalProperties) {
        this.idempotencyKey = idempotencyKey;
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

    @JsonProperty("body")
    public PresentationInput getBody() {
        return body;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PresentationCreateRequest && equalTo((PresentationCreateRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationCreateRequest other) {
        // Both idempotencyKey and body take part, matching hashCode, while additionalProperties
        // are ignored.
        return idempotencyKey.equals(other.idempotencyKey) && body.equals(other.body);
    }

    @java.lang.Override
    public int hashCode() {
        // For an absent key this is 31 * (31 * 1 + 0) + body.hashCode(), that is 961 +
        // body.hashCode() in int arithmetic.
        return Objects.hash(this.idempotencyKey, this.body);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returning BodyStage rather than Builder hides build() and the idempotency setters until
     * body() has been called.
     */
    public static BodyStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements BodyStage, _FinalStage {
        private PresentationInput body;

        private Optional<String> idempotencyKey = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {}

        @java.lang.Override
        public Builder from(PresentationCreateRequest other) {
            // Copies the key first and then body; entries in the source's additionalProperties are
            // not copied.
            idempotencyKey(other.getIdempotencyKey());
            body(other.getBody());
            return this;
        }

        /**
         * <p>Presentation Input</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("body")
        public _FinalStage body(PresentationInput body) {
            this.body = body;
            return this;
        }

        @java.lang.Override
        public _FinalStage idempotencyKey(String idempotencyKey) {
            // Optional.of throws NullPointerException on null, so use the Optional overload with
            // Optional.empty() to clear the key.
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
            // The last call wins, so an Optional setter after the String setter, or the reverse,
            // replaces the earlier value. A JSON null for Idempotency-Key is skipped and keeps the
            // empty default.
            this.idempotencyKey = idempotencyKey;
            return this;
        }

        @java.lang.Override
        public PresentationCreateRequest build() {
            return new PresentationCreateRequest(idempotencyKey, body, additionalProperties);
        }
    }

    public interface BodyStage {
        /**
         * <p>Presentation Input</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage body(PresentationInput body);

        /**
         * Because from sits on the first stage, a copy can start from an existing request. It
         * returns the concrete Builder, which exposes the methods of every stage at once.
         */
        Builder from(PresentationCreateRequest other);
    }

    public interface _FinalStage {
        PresentationCreateRequest build();

        /**
         * <p>Ensures secure reattempts of requests.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        _FinalStage idempotencyKey(Optional<String> idempotencyKey);

        _FinalStage idempotencyKey(String idempotencyKey);
    }
}
