/*
 * Holds the single string operand of an equality filter and converts it to and from JSON with
 * Jackson. Callers build it through builder(), whose staged interfaces require value before
 * build() can be reached. Jackson deserializes through the same Builder, sending the "value"
 * property to value() and every other property into the additional-properties map, which the
 * instance writes back out beside "value".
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

/**
 * NON_EMPTY leaves a null or empty value and an empty extra-property map out of the written JSON.
 */
@JsonInclude(
    value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
    builder = FilterStringEqual.Builder.class
)
public final class FilterStringEqual {
  private final String value;

  private final Map<String, Object> additionalProperties;

  private FilterStringEqual(String value, Map<String, Object> additionalProperties) {
    this.value = value;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("value")
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof FilterStringEqual && equalTo((FilterStringEqual) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Equality and hashing read only value, so two instances with different additional properties
   * still compare equal.
   */
  private boolean equalTo(FilterStringEqual other) {
    return value.equals(other.value);
  }

  /**
   * Objects.hash wraps value in a one-element array, giving 31 plus the string's hash code.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.value);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static ValueStage builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements ValueStage, _FinalStage {
    private String value;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies only value; the other instance's additional properties are not carried over.
     */
    @Override
    public Builder from(FilterStringEqual other) {
      value(other.getValue());
      return this;
    }

    @Override
    @JsonSetter(
        value = "value"
    )
    public _FinalStage value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public FilterStringEqual build() {
      return new FilterStringEqual(value, additionalProperties);
    }
  }

  public interface ValueStage {
    _FinalStage value(String value);

    Builder from(FilterStringEqual other);
  }

  public interface _FinalStage {
    FilterStringEqual build();
  }
}
