/*
 * Holds the optional If-None-Match value for a presentation history call as an immutable object,
 * which Jackson reads and writes through the nested Builder. When the value is empty,
 * serialization leaves it out. JSON properties that no setter claims are kept in a side map, which
 * is written back out but left out of equality.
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
    builder = PresentationHistoryRequest.Builder.class
)
public final class PresentationHistoryRequest {
  /**
   * Starts as Optional.empty() in the builder, so an absent or JSON-null If-None-Match stays empty
   * rather than becoming null.
   */
  private final Optional<String> ifNoneMatch;

  private final Map<String, Object> additionalProperties;

  private PresentationHistoryRequest(Optional<String> ifNoneMatch,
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
   * Equality and hashCode look only at ifNoneMatch, so two requests that differ only in additional
   * properties compare equal.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationHistoryRequest && equalTo((PresentationHistoryRequest) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(PresentationHistoryRequest other) {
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
    private Optional<String> ifNoneMatch = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only ifNoneMatch; the additional properties of the source are not carried over.
     */
    public Builder from(PresentationHistoryRequest other) {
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
     * Wraps the value with Optional.of, so a null argument throws NullPointerException; to clear
     * the value, call the Optional overload with Optional.empty().
     */
    public Builder ifNoneMatch(String ifNoneMatch) {
      this.ifNoneMatch = Optional.of(ifNoneMatch);
      return this;
    }

    /**
     * Hands this builder's own additionalProperties map to the new object without copying it.
     */
    public PresentationHistoryRequest build() {
      return new PresentationHistoryRequest(ifNoneMatch, additionalProperties);
    }
  }
}
