/*
 * Carries an optional list of credential filters and an optional list of sort objects for a
 * credential search, serialized by Jackson with absent parts left out. The nested Builder is the
 * only way to make an instance, both for callers and for Jackson. Jackson routes the filter and
 * sort keys to the Builder's setters and puts every other key into the additionalProperties map.
 * Equality and hashing consider only filter and sort.
 */
package com.garreza.api.resources.credentials.requests;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;
import com.garreza.api.types.CredentialFilter;
import com.garreza.api.types.CredentialSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_EMPTY drops an absent filter or sort; a present but empty list is still written as [], so an
 * empty filter list and no filter serialize differently.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialSearch.Builder.class)
public final class CredentialSearch {
    private final Optional<List<CredentialFilter>> filter;

    private final Optional<List<CredentialSort>> sort;

    private final Map<String, Object> additionalProperties;

    private CredentialSearch(
            Optional<List<CredentialFilter>> filter,
            Optional<List<CredentialSort>> sort,
            Map<String, Object> additionalProperties) {
        this.filter = filter;
        this.sort = sort;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return List Of Credential Filters
     */
    @JsonProperty("filter")
    public Optional<List<CredentialFilter>> getFilter() {
        return filter;
    }

    /**
     * @return List of Credential Sort Objects
     */
    @JsonProperty("sort")
    public Optional<List<CredentialSort>> getSort() {
        return sort;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CredentialSearch && equalTo((CredentialSearch) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(CredentialSearch other) {
        // Optional.equals compares the contained lists, so lists with the same elements in the
        // same order are equal, while a present empty list never equals an absent one.
        return filter.equals(other.filter) && sort.equals(other.sort);
    }

    @java.lang.Override
    public int hashCode() {
        // When both are absent this is 961: Objects.hash starts at 1, gives 31 * 1 + 0 for the
        // empty filter and then 31 * 31 + 0 for the empty sort.
        return Objects.hash(this.filter, this.sort);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<List<CredentialFilter>> filter = Optional.empty();

        private Optional<List<CredentialSort>> sort = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {}

        public Builder from(CredentialSearch other) {
            // Overwrites filter and sort, even with Optional.empty(), but leaves this builder's
            // additionalProperties untouched.
            filter(other.getFilter());
            sort(other.getSort());
            return this;
        }

        /**
         * A JSON null for filter is skipped and keeps the Optional.empty() default, while an
         * explicit [] arrives as a present empty list.
         */
        @JsonSetter(value = "filter", nulls = Nulls.SKIP)
        public Builder filter(Optional<List<CredentialFilter>> filter) {
            this.filter = filter;
            return this;
        }

        public Builder filter(List<CredentialFilter> filter) {
            // The list is stored by reference, so later changes to the caller's list show through
            // in the built CredentialSearch.
            this.filter = Optional.of(filter);
            return this;
        }

        @JsonSetter(value = "sort", nulls = Nulls.SKIP)
        public Builder sort(Optional<List<CredentialSort>> sort) {
            this.sort = sort;
            return this;
        }

        public Builder sort(List<CredentialSort> sort) {
            this.sort = Optional.of(sort);
            return this;
        }

        public CredentialSearch build() {
            // Calling build() twice yields two searches that share one additionalProperties map.
            return new CredentialSearch(filter, sort, additionalProperties);
        }
    }
}
