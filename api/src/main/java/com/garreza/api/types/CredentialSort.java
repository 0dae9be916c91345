/*
 * Immutable sort key for credential searches, written by Jackson from its getters and read through
 * the staged Builder. builder() returns only the field stage, so build() is reachable only after
 * field or from is called. order starts as Optional.empty(), and under NON_EMPTY an empty order or
 * a null field is left out of the JSON. Keys other than field and order are caught by the
 * builder's any-setter and written back by the any-getter.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * One sort key of a credential search. An absent order means ASC on the service side.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialSort.Builder.class)
public final class CredentialSort {
    private final CredentialField field;

    private final Optional<SortOrder> order;

    private final Map<String, Object> additionalProperties;

    private CredentialSort(CredentialField field, Optional<SortOrder> order, Map<String, Object> additionalProperties) {
        this.field = field;
        this.order = order;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("field")
    public CredentialField getField() {
        return field;
    }

    @JsonProperty("order")
    public Optional<SortOrder> getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CredentialSort && equalTo((CredentialSort) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(CredentialSort other) {
        // additionalProperties is left out, so sorts that differ only in extra keys are equal;
        // hashCode uses the same two fields to agree with this.
        return Objects.equals(field, other.field) && order.equals(other.order);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.field, this.order);
    }

    @Override
    public String toString() {
        // JSON text from the shared mapper, or the class name and hex hash if writing fails.
        return ObjectMappers.stringify(this);
    }

    /**
     * Staged builder: field must be set before build is reachable.
     */
    public static FieldStage builder() {
        return new Builder();
    }

    public interface FieldStage {
        _FinalStage field(CredentialField field);

        Builder from(CredentialSort other);
    }

    public interface _FinalStage {
        CredentialSort build();

        _FinalStage order(Optional<SortOrder> order);

        _FinalStage order(SortOrder order);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder implements FieldStage, _FinalStage {
        private CredentialField field;

        private Optional<SortOrder> order = Optional.empty();

        /**
         * Jackson puts each unrecognized key here while reading; build() hands this same map to
         * the instance rather than a copy.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @Override
        public Builder from(CredentialSort other) {
            // Copies field and order only; the other sort's additionalProperties are not carried
            // over.
            field(other.getField());
            order(other.getOrder());
            return this;
        }

        @Override
        @JsonSetter("field")
        public _FinalStage field(CredentialField field) {
            this.field = field;
            return this;
        }

        @Override
        @JsonSetter(value = "order", nulls = Nulls.SKIP)
        public _FinalStage order(Optional<SortOrder> order) {
            this.order = order;
            return this;
        }

        @Override
        public _FinalStage order(SortOrder order) {
            // Optional.of rejects null, so a null SortOrder reaching this overload throws
            // NullPointerException.
            this.order = Optional.of(order);
            return this;
        }

        @Override
        public CredentialSort build() {
            return new CredentialSort(field, order, additionalProperties);
        }
    }
}
