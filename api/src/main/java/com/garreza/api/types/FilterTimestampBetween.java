/*
 * Holds the two OffsetDateTime bounds of a BETWEEN timestamp filter plus any extra JSON
 * properties. Jackson deserializes it through the staged Builder, whose @JsonSetter methods take
 * "left" and "right" and whose any-setter map collects the other keys; serialization writes the
 * bounds and, through the any-getter, those extra keys beside them. Equality and hashing use the
 * bounds only.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * NON_EMPTY leaves a null bound or an empty extra-properties map out of the JSON output.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = FilterTimestampBetween.Builder.class
)
public final class FilterTimestampBetween {
  private final OffsetDateTime left;

  private final OffsetDateTime right;

  private final Map<String, Object> additionalProperties;

  private FilterTimestampBetween(OffsetDateTime left, OffsetDateTime right,
      Map<String, Object> additionalProperties) {
    this.left = left;
    this.right = right;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("left")
  public OffsetDateTime getLeft() {
    return left;
  }

  @JsonProperty("right")
  public OffsetDateTime getRight() {
    return right;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof FilterTimestampBetween && equalTo((FilterTimestampBetween) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(FilterTimestampBetween other) {
    // Calls equals on left and right, so both must be non-null. OffsetDateTime equality compares
    // local time and offset, so 10:00Z and 12:00+02:00 differ even though they are the same
    // instant.
    return left.equals(other.left) && right.equals(other.right);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.left, this.right);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * The stage interfaces make left then right mandatory at compile time:
   * builder().left(a).right(b).build() is the only chain that reaches build, though null arguments
   * are still accepted.
   */
  public static LeftStage builder() {
    return new Builder();
  }

  public interface LeftStage {
    RightStage left(OffsetDateTime left);

    Builder from(FilterTimestampBetween other);
  }

  public interface RightStage {
    _FinalStage right(OffsetDateTime right);
  }

  public interface _FinalStage {
    FilterTimestampBetween build();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements LeftStage, RightStage, _FinalStage {
    private OffsetDateTime left;

    private OffsetDateTime right;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies both bounds but not the additional properties, and returns the Builder itself, so
     * build is reachable straight after from.
     */
    @Override
    public Builder from(FilterTimestampBetween other) {
      left(other.getLeft());
      right(other.getRight());
      return this;
    }

    @Override
    @JsonSetter("left")
    public RightStage left(OffsetDateTime left) {
      this.left = left;
      return this;
    }

    @Override
    @JsonSetter("right")
    public _FinalStage right(OffsetDateTime right) {
      this.right = right;
      return this;
    }

    @Override
    public FilterTimestampBetween build() {
      // Passes the builder's own map rather than a copy, so objects built from one builder share
      // it.
      return new FilterTimestampBetween(left, right, additionalProperties);
    }
  }
}
