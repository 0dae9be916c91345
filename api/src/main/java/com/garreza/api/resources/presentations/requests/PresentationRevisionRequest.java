/*
 * Holds the optional If-None-Match value for a presentation revision request as an immutable
 * object, built by the nested Builder, which Jackson also uses for deserialization. An empty value
 * is omitted when serialized, and a JSON null is skipped, so the field stays Optional.empty().
 * Unmatched properties go to a side map that is written back out but plays no part in equality.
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
    builder = PresentationRevisionRequest.Builder.class
)
public final class PresentationRevisionRequest {
  private final Optional<String> ifNoneMatch;

  private final Map<String, Object> additionalProperties;

  private PresentationRevisionRequest(Optional<String> ifNoneMatch,
      Map<String, Object> additionalProperties) {
    this.ifNoneMatch = ifNoneMatch;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Comma-separated list of version values you want from the server.
   */
  @JsonProperty("If-None-Match")
  public Optional<String> getIfNoneMatch() {
    return ifNoneMatch;
  }

  /**
   * Checks identity first, then compares only ifNoneMatch, which matches the single field that
   * hashCode hashes.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationRevisionRequest && equalTo((PresentationRevisionRequest) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(PresentationRevisionRequest other) {
    return ifNoneMatch.equals(other.ifNoneMatch);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.ifNoneMatch);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    /**
     * Initialized to empty, so build() gets a non-null Optional unless null is passed to the
     * Optional overload.
     */
    private Optional<String> ifNoneMatch = Optional.empty();

    /**
     * Collects the JSON properties that have no matching setter.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only ifNoneMatch; additionalProperties are not copied.
     */
    public Builder from(PresentationRevisionRequest other) {
      ifNoneMatch(other.getIfNoneMatch());
      return this;
    }

    @JsonSetter(
        value = "If-None-Match",
        nulls = Nulls.SKIP
    )
    public Builder ifNoneMatch(Optional<String> ifNoneMatch) {
      this.ifNoneMatch = ifNoneMatch;
      return this;
    }

    /**
     * Optional.of throws on null input; to unset the value, call the Optional overload with
     * Optional.empty().
     */
    public Builder ifNoneMatch(String ifNoneMatch) {
      this.ifNoneMatch = Optional.of(ifNoneMatch);
      return this;
    }

    /**
     * Shares this builder's additionalProperties map with the result instead of copying it.
     */
    public PresentationRevisionRequest build() {
      return new PresentationRevisionRequest(ifNoneMatch, additionalProperties);
    }
  }
}
