package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.garreza.api.core.ObjectMappers;

import java.util.Map;

/**
 * No fields of its own; every instance equals every other, and extra JSON keys are kept only for
 * output.
 */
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
    // Equality ignores the additional properties, and hashCode is left as the identity default.
    return other instanceof FilterTimestampIsNull;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }
}
