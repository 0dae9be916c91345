/*
 * Stands for an is-not-null timestamp filter with no fields of its own; it only carries whatever
 * JSON properties arrive, collected by the builder's any-setter and written back through the
 * any-getter. Every instance counts as equal to every other.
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
    builder = FilterTimestampIsNotNull.Builder.class
)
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
    // Any two instances are equal regardless of additional properties, and share one hashCode.
    return other instanceof FilterTimestampIsNotNull;
  }

  @Override
  public int hashCode() {
    // A constant, so that hashCode agrees with the class-only equals above.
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
     * Copies nothing from other, not even its additional properties; the builder's map stays as it
     * was.
     */
    public Builder from(FilterTimestampIsNotNull other) {
      return this;
    }

    public FilterTimestampIsNotNull build() {
      // Hands over the builder's map itself rather than a copy.
      return new FilterTimestampIsNotNull(additionalProperties);
    }
  }
}
