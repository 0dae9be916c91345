/*
 * Holds the OffsetDateTime operand of a less-than-or-equal timestamp filter and converts it to and
 * from JSON via Jackson. The staged builder forces a call to value() or from() before build().
 * Jackson deserializes through the same Builder, mapping "value" with the annotated setter and
 * gathering unknown properties into a map that the instance serializes again at the top level.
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
 * A null value and an empty extra-property map are left out of the written JSON under NON_EMPTY.
 */
@JsonInclude(
    value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
    builder = FilterTimestampLessThanOrEqual.Builder.class
)
public final class FilterTimestampLessThanOrEqual {
  private final OffsetDateTime value;

  private final Map<String, Object> additionalProperties;

  private FilterTimestampLessThanOrEqual(OffsetDateTime value, Map<String, Object> additionalProperties) {
    this.value = value;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("value")
  public OffsetDateTime getValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof FilterTimestampLessThanOrEqual && equalTo((FilterTimestampLessThanOrEqual) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Matches on the timestamp alone, offset included, and ignores additional properties.
   */
  private boolean equalTo(FilterTimestampLessThanOrEqual other) {
    return value.equals(other.value);
  }

  /**
   * Hash is 31 + t.hashCode() for operand t, consistent with equals reading only value.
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

  /**
   * Serves both callers and Jackson; the two stage interfaces it implements only limit which
   * methods the caller sees.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements ValueStage, _FinalStage {
    private OffsetDateTime value;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the operand only; additional properties of other are not transferred.
     */
    @Override
    public Builder from(FilterTimestampLessThanOrEqual other) {
      value(other.getValue());
      return this;
    }

    @Override
    @JsonSetter(
        value = "value"
    )
    public _FinalStage value(OffsetDateTime value) {
      this.value = value;
      return this;
    }

    @Override
    public FilterTimestampLessThanOrEqual build() {
      return new FilterTimestampLessThanOrEqual(value, additionalProperties);
    }
  }

  public interface ValueStage {
    _FinalStage value(OffsetDateTime value);

    Builder from(FilterTimestampLessThanOrEqual other);
  }

  public interface _FinalStage {
    FilterTimestampLessThanOrEqual build();
  }
}
