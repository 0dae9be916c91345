package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.garreza.api.core.ObjectMappers;

import java.util.Map;

/**
 * No fields of its own; every instance equals every other, and any JSON keys are kept only in the
 * additional properties.
 */
public final class FilterTimestampIsNotNull {
  private final Map<String, Object> additionalProperties;

  private FilterTimestampIsNotNull(Map<String, Object> additionalProperties) {
    this.additionalProperties = additionalProperties;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Any two instances are equal regardless of additional properties; no hashCode override goes
    // with this.
    return other instanceof FilterTimestampIsNotNull;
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
