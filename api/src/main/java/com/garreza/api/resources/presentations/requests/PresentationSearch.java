/*
 * Describes a presentation search body made of an optional list of PresentationFilter entries and
 * an optional list of PresentationSort entries. Both lists are set through the nested Builder,
 * which Jackson also uses to deserialize, and each list is dropped from serialized output when
 * absent. Equality and hashing cover the two lists, while unmatched JSON properties are held in
 * additionalProperties for output only.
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
import com.garreza.api.types.PresentationFilter;
import com.garreza.api.types.PresentationSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = PresentationSearch.Builder.class
)
public final class PresentationSearch {
  /**
   * Stores the list reference as given without copying it, so the object sees any later changes
   * made to the caller's list.
   */
  private final Optional<List<PresentationFilter>> filter;

  private final Optional<List<PresentationSort>> sort;

  private final Map<String, Object> additionalProperties;

  private PresentationSearch(Optional<List<PresentationFilter>> filter,
      Optional<List<PresentationSort>> sort, Map<String, Object> additionalProperties) {
    this.filter = filter;
    this.sort = sort;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Filters to be applied to the results.
   */
  @JsonProperty("filter")
  public Optional<List<PresentationFilter>> getFilter() {
    return filter;
  }

  /**
   * @return One or multiple properties used to sort the results.
   */
  @JsonProperty("sort")
  public Optional<List<PresentationSort>> getSort() {
    return sort;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationSearch && equalTo((PresentationSearch) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the two Optionals, which compare their lists element by element using each element's
   * equals.
   */
  private boolean equalTo(PresentationSearch other) {
    return filter.equals(other.filter) && sort.equals(other.sort);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.filter, this.sort);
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
    private Optional<List<PresentationFilter>> filter = Optional.empty();

    private Optional<List<PresentationSort>> sort = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the filter and sort references, so the new builder shares the source's lists;
     * additionalProperties are not copied.
     */
    public Builder from(PresentationSearch other) {
      filter(other.getFilter());
      sort(other.getSort());
      return this;
    }

    /**
     * Jackson maps the "filter" property here; with Nulls.SKIP a JSON null is ignored and the
     * field keeps Optional.empty().
     */
    @JsonSetter(
        value = "filter",
        nulls = Nulls.SKIP
    )
    public Builder filter(Optional<List<PresentationFilter>> filter) {
      this.filter = filter;
      return this;
    }

    /**
     * Optional.of throws NullPointerException on a null list.
     */
    public Builder filter(List<PresentationFilter> filter) {
      this.filter = Optional.of(filter);
      return this;
    }

    @JsonSetter(
        value = "sort",
        nulls = Nulls.SKIP
    )
    public Builder sort(Optional<List<PresentationSort>> sort) {
      this.sort = sort;
      return this;
    }

    /**
     * Replaces any sort list set earlier; lists from repeated calls are not merged.
     */
    public Builder sort(List<PresentationSort> sort) {
      this.sort = Optional.of(sort);
      return this;
    }

    /**
     * Builds from the current references; the same builder can build again, and those results
     * share the lists and the additionalProperties map.
     */
    public PresentationSearch build() {
      return new PresentationSearch(filter, sort, additionalProperties);
    }
  }
}
