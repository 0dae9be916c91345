/*
 * Holds an immutable lower and upper int bound for a range filter, plus any extra JSON keys.
 * Jackson reads it through the staged Builder, whose any-setter collects unrecognized keys into
 * the map handed to the instance. The any-getter writes those keys back out. In code, the stage
 * interfaces force left, then right, then build.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@JsonInclude(
    value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
    builder = FilterIntegerBetween.Builder.class
)
public final class FilterIntegerBetween {
  private final int left;

  private final int right;

  /**
   * Extra JSON keys kept for writing back out; they take no part in equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private FilterIntegerBetween(int left, int right, Map<String, Object> additionalProperties) {
    this.left = left;
    this.right = right;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("left")
  public int getLeft() {
    return left;
  }

  @JsonProperty("right")
  public int getRight() {
    return right;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof FilterIntegerBetween && equalTo((FilterIntegerBetween) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(FilterIntegerBetween other) {
    // Compares only the bounds: left 1 and right 5 equals any other 1..5 range, whatever extra
    // keys each carries.
    return left == other.left && right == other.right;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.left, this.right);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static LeftStage builder() {
    return new Builder();
  }

  /**
   * Filter records that falls within the range.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements LeftStage, RightStage, _FinalStage {
    /**
     * Both bounds start at 0, so JSON that lacks "left" or "right" builds with 0 for that bound.
     */
    private int left;

    private int right;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only the two bounds; the extra properties of other are not carried over.
     */
    @Override
    public Builder from(FilterIntegerBetween other) {
      left(other.getLeft());
      right(other.getRight());
      return this;
    }

    /**
     * <p>Value for the lower bound of the range.</p>
     */
    @Override
    @JsonSetter(
        value = "left"
    )
    public RightStage left(int left) {
      this.left = left;
      return this;
    }

    /**
     * <p>Value for the upper bound of the range.</p>
     */
    @Override
    @JsonSetter(
        value = "right"
    )
    public _FinalStage right(int right) {
      this.right = right;
      return this;
    }

    @Override
    public FilterIntegerBetween build() {
      // Builds with the bounds as set, in either order: left 9 and right 2 are accepted as given.
      return new FilterIntegerBetween(left, right, additionalProperties);
    }
  }

  /**
   * Each stage exposes only its next step, so in code right cannot be set before left, and build
   * is reachable only after right. from returns the full Builder and so skips the stages.
   */
  public interface LeftStage {
    RightStage left(int left);

    Builder from(FilterIntegerBetween other);
  }

  public interface RightStage {
    _FinalStage right(int right);
  }

  public interface _FinalStage {
    FilterIntegerBetween build();
  }
}
