/*
 * Immutable set of optional criteria on a credential's contents (proof, holder, id, issuer and
 * validity window) plus extra JSON keys, carried in the data field of CredentialFilter. Jackson
 * builds it through the nested Builder, mapping snake_case keys such as valid_from to setters,
 * skipping JSON nulls and collecting other keys into additionalProperties. On output, empty values
 * are left out and the extra map's entries are written as top-level keys. Equality and hashing
 * look only at the six criteria.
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

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialFilterData.Builder.class)
public final class CredentialFilterData {
    /**
     * Unlike the other criteria its values are plain Objects, so Jackson fills them with whatever
     * the JSON holds, such as maps, lists, strings or numbers.
     */
    private final Optional<Map<String, Object>> hasProof;

    private final Optional<FilterUriOptional> holder;

    private final Optional<FilterUriOptional> id;

    private final Optional<FilterUriOptional> issuer;

    private final Optional<FilterTimestampOptional> validFrom;

    private final Optional<FilterTimestampOptional> validUntil;

    /**
     * Unmatched JSON keys, written back on output but left out of equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Only Builder.build() calls this; the values are stored as given.
     */
    private CredentialFilterData(
            Optional<Map<String, Object>> hasProof,
            Optional<FilterUriOptional> holder,
            Optional<FilterUriOptional> id,
            Optional<FilterUriOptional> issuer,
            Optional<FilterTimestampOptional> validFrom,
            Optional<FilterTimestampOptional> validUntil,
            Map<String, Object> additionalProperties) {
        this.hasProof = hasProof;
        this.holder = holder;
        this.id = id;
        this.issuer = issuer;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.additionalProperties = additionalProperties;
    }

    /**
     * The JSON key has_proof maps to hasProof; valid_from and valid_until follow the same
     * snake_case pattern.
     */
    @JsonProperty("has_proof")
    public Optional<Map<String, Object>> getHasProof() {
        return hasProof;
    }

    @JsonProperty("holder")
    public Optional<FilterUriOptional> getHolder() {
        return holder;
    }

    @JsonProperty("id")
    public Optional<FilterUriOptional> getId() {
        return id;
    }

    @JsonProperty("issuer")
    public Optional<FilterUriOptional> getIssuer() {
        return issuer;
    }

    @JsonProperty("valid_from")
    public Optional<FilterTimestampOptional> getValidFrom() {
        return validFrom;
    }

    @JsonProperty("valid_until")
    public Optional<FilterTimestampOptional> getValidUntil() {
        return validUntil;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null or foreign argument fails instanceof and returns false.
        return other instanceof CredentialFilterData && equalTo((CredentialFilterData) other);
    }

    /**
     * Entries are written as extra top-level keys beside the six criteria; the map returned is the
     * instance's own, not a copy.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Each Optional.equals checks presence and then the value, so an empty hasProof is not equal
     * to one holding an empty map.
     */
    private boolean equalTo(CredentialFilterData other) {
        return hasProof.equals(other.hasProof)
                && holder.equals(other.holder)
                && id.equals(other.id)
                && issuer.equals(other.issuer)
                && validFrom.equals(other.validFrom)
                && validUntil.equals(other.validUntil);
    }

    /**
     * Hashes the same six fields that equalTo compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.hasProof, this.holder, this.id, this.issuer, this.validFrom, this.validUntil);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Jackson's way in: keys with no setter go to the any-setter map rather than raising an error.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<Map<String, Object>> hasProof = Optional.empty();

        private Optional<FilterUriOptional> holder = Optional.empty();

        private Optional<FilterUriOptional> id = Optional.empty();

        private Optional<FilterUriOptional> issuer = Optional.empty();

        private Optional<FilterTimestampOptional> validFrom = Optional.empty();

        private Optional<FilterTimestampOptional> validUntil = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the six criteria only; the extra keys of other are not carried over.
         */
        public Builder from(CredentialFilterData other) {
            hasProof(other.getHasProof());
            holder(other.getHolder());
            id(other.getId());
            issuer(other.getIssuer());
            validFrom(other.getValidFrom());
            validUntil(other.getValidUntil());
            return this;
        }

        /**
         * With Nulls.SKIP a JSON null leaves the field at Optional.empty(); every annotated setter
         * here behaves the same way.
         */
        @JsonSetter(value = "has_proof", nulls = Nulls.SKIP)
        public Builder hasProof(Optional<Map<String, Object>> hasProof) {
            this.hasProof = hasProof;
            return this;
        }

        /**
         * Optional.of rejects null with NullPointerException; use the Optional overload to clear
         * the criterion.
         */
        public Builder hasProof(Map<String, Object> hasProof) {
            this.hasProof = Optional.of(hasProof);
            return this;
        }

        @JsonSetter(value = "holder", nulls = Nulls.SKIP)
        public Builder holder(Optional<FilterUriOptional> holder) {
            this.holder = holder;
            return this;
        }

        public Builder holder(FilterUriOptional holder) {
            this.holder = Optional.of(holder);
            return this;
        }

        @JsonSetter(value = "id", nulls = Nulls.SKIP)
        public Builder id(Optional<FilterUriOptional> id) {
            this.id = id;
            return this;
        }

        public Builder id(FilterUriOptional id) {
            this.id = Optional.of(id);
            return this;
        }

        @JsonSetter(value = "issuer", nulls = Nulls.SKIP)
        public Builder issuer(Optional<FilterUriOptional> issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder issuer(FilterUriOptional issuer) {
            this.issuer = Optional.of(issuer);
            return this;
        }

        @JsonSetter(value = "valid_from", nulls = Nulls.SKIP)
        public Builder validFrom(Optional<FilterTimestampOptional> validFrom) {
            this.validFrom = validFrom;
            return this;
        }

        public Builder validFrom(FilterTimestampOptional validFrom) {
            this.validFrom = Optional.of(validFrom);
            return this;
        }

        @JsonSetter(value = "valid_until", nulls = Nulls.SKIP)
        public Builder validUntil(Optional<FilterTimestampOptional> validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public Builder validUntil(FilterTimestampOptional validUntil) {
            this.validUntil = Optional.of(validUntil);
            return this;
        }

        /**
         * The new object receives this builder's additionalProperties map itself, so objects built
         * from one builder share it.
         */
        public CredentialFilterData build() {
            return new CredentialFilterData(
                    hasProof, holder, id, issuer, validFrom, validUntil, additionalProperties);
        }
    }
}
