/*
 * Models an is-null timestamp filter with no fields: Jackson builds it through Builder, whose
 * any-setter gathers each incoming JSON key into a map that the built object exposes through its
 * any-getter. Since it carries no data of its own, all instances are interchangeable for equals
 * and hashCode.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.util.HashMap;
import java.util.Map;

@JsonDeserialize(
    builder = FilterTimestampIsNull.Builder.class
)
public final class FilterTimestampIsNull {
  private final Map<String, Object> additionalProperties;

  private FilterTimestampIsNull(Map<String, Object> additionalProperties) {
    this.additionalProperties = additionalProperties;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Equality ignores the additional properties, and hashCode is the same for every instance.
    return other instanceof FilterTimestampIsNull;
  }

  @Override
  public int hashCode() {
    // Zero for every instance, matching equals, which checks the class alone.
    return 0;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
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
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Returns this unchanged; other's additional properties are not carried over.
     */
    public Builder from(FilterTimestampIsNull other) {
      return this;
    }

    public FilterTimestampIsNull build() {
      // The built object shares the builder's map; no copy is made.
      return new FilterTimestampIsNull(additionalProperties);
    }
  }
}
