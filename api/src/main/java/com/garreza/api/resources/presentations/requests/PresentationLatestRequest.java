/*
 * Holds the optional If-None-Match value for fetching the latest presentation as an immutable
 * object, which Jackson builds through the nested Builder. The value stays Optional.empty() when
 * it is absent or JSON null, and serialized output leaves it out when empty. Extra properties are
 * captured in a map that is written back out but ignored by equality.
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
    builder = PresentationLatestRequest.Builder.class
)
public final class PresentationLatestRequest {
  private final Optional<String> ifNoneMatch;

  private final Map<String, Object> additionalProperties;

  private PresentationLatestRequest(Optional<String> ifNoneMatch,
      Map<String, Object> additionalProperties) {
    this.ifNoneMatch = ifNoneMatch;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Client-specific string that indicates whether a cached entity is still valid. The entity is only returned if it does not match the provided value.
   */
  @JsonProperty("If-None-Match")
  public Optional<String> getIfNoneMatch() {
    return ifNoneMatch;
  }

  /**
   * Two instances with the same ifNoneMatch are equal even if their additionalProperties differ;
   * hashCode hashes only that same field.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationLatestRequest && equalTo((PresentationLatestRequest) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(PresentationLatestRequest other) {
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
     * This default keeps the built object's field non-null when neither setter is called.
     */
    private Optional<String> ifNoneMatch = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies ifNoneMatch only; the copy starts with an empty additionalProperties map.
     */
    public Builder from(PresentationLatestRequest other) {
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
     * Optional.of throws NullPointerException on null; pass Optional.empty() to the other overload
     * instead.
     */
    public Builder ifNoneMatch(String ifNoneMatch) {
      this.ifNoneMatch = Optional.of(ifNoneMatch);
      return this;
    }

    /**
     * The new object keeps this builder's additionalProperties map instance rather than a copy.
     */
    public PresentationLatestRequest build() {
      return new PresentationLatestRequest(ifNoneMatch, additionalProperties);
    }
  }
}
