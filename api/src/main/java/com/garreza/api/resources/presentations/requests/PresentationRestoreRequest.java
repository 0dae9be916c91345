/*
 * Holds the values for restoring a presentation: a required If-Match value and an optional
 * Idempotency-Key. builder() returns IfMatchStage, so ifMatch must be supplied before
 * idempotencyKey or build() can be reached. build() also rejects a null ifMatch at runtime.
 * Jackson deserializes through the same Builder by JsonSetter names and routes unrecognized
 * properties into additionalProperties, which serialization writes back while equality ignores
 * them.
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

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = PresentationRestoreRequest.Builder.class
)
public final class PresentationRestoreRequest {
  private final Optional<String> idempotencyKey;

  /**
   * This is a plain String, not an Optional, because build() refuses to create an instance with a
   * null ifMatch.
   */
  private final String ifMatch;

  private final Map<String, Object> additionalProperties;

  private PresentationRestoreRequest(Optional<String> idempotencyKey, String ifMatch,
      Map<String, Object> additionalProperties) {
    this.idempotencyKey = idempotencyKey;
    this.ifMatch = ifMatch;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Private client-specific string that uniquely identifies the operation.
   */
  @JsonProperty("Idempotency-Key")
  public Optional<String> getIdempotencyKey() {
    return idempotencyKey;
  }

  /**
   * @return Value sent in the If-Match header.
   */
  @JsonProperty("If-Match")
  public String getIfMatch() {
    return ifMatch;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationRestoreRequest && equalTo((PresentationRestoreRequest) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Calls ifMatch.equals directly, since build() ensures ifMatch is non-null; additionalProperties
   * take no part in the comparison.
   */
  private boolean equalTo(PresentationRestoreRequest other) {
    return idempotencyKey.equals(other.idempotencyKey) && ifMatch.equals(other.ifMatch);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.idempotencyKey, this.ifMatch);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Staged entry point, e.g. builder().ifMatch("v3").idempotencyKey("k1").build(); a chain that
   * leaves out ifMatch does not compile.
   */
  public static IfMatchStage builder() {
    return new Builder();
  }

  public interface IfMatchStage {
    _FinalStage ifMatch(String ifMatch);

    Builder from(PresentationRestoreRequest other);
  }

  public interface _FinalStage {
    PresentationRestoreRequest build();

    _FinalStage idempotencyKey(Optional<String> idempotencyKey);

    _FinalStage idempotencyKey(String idempotencyKey);
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements IfMatchStage, _FinalStage {
    /**
     * Stays null until ifMatch is called; if the JSON has no If-Match property, Jackson leaves it
     * null and build() then throws.
     */
    private String ifMatch;

    private Optional<String> idempotencyKey = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies both fields through the setters; the additionalProperties of the source are left
     * behind.
     */
    @Override
    public Builder from(PresentationRestoreRequest other) {
      idempotencyKey(other.getIdempotencyKey());
      ifMatch(other.getIfMatch());
      return this;
    }

    /**
     * <p>Value sent in the If-Match header.</p>
     */
    @java.lang.Override
    @JsonSetter("If-Match")
    public _FinalStage ifMatch(String ifMatch) {
      // Accepts null without complaint; a null ifMatch is only caught later, in build().
      this.ifMatch = ifMatch;
      return this;
    }

    /**
     * <p>Private client-specific string that uniquely identifies the operation.</p>
     */
    @java.lang.Override
    public _FinalStage idempotencyKey(String idempotencyKey) {
      // Optional.of throws NullPointerException for null.
      this.idempotencyKey = Optional.of(idempotencyKey);
      return this;
    }

    /**
     * <p>Private client-specific string that uniquely identifies the operation.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "Idempotency-Key",
        nulls = Nulls.SKIP
    )
    public _FinalStage idempotencyKey(Optional<String> idempotencyKey) {
      // With Nulls.SKIP a JSON null Idempotency-Key never reaches this setter, so the field stays
      // Optional.empty().
      this.idempotencyKey = idempotencyKey;
      return this;
    }

    @java.lang.Override
    public PresentationRestoreRequest build() {
      // If ifMatch was never set, for example when the JSON has no If-Match, this throws
      // NullPointerException with the message "ifMatch must not be null". The additionalProperties
      // map is handed over uncopied.
      return new PresentationRestoreRequest(idempotencyKey, Objects.requireNonNull(ifMatch, "ifMatch must not be null"), additionalProperties);
    }
  }
}
