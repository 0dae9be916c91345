/*
 * Models a credential shaped around issuance and expiration dates and maps it to and from JSON
 * with Jackson. JSON keys here are camelCase (expirationDate, issuanceDate), so JSON written for
 * Credential, whose date keys are snake_case, does not fill these fields. Instances are built only
 * through the nested Builder. Jackson calls its @JsonSetter methods by key and then build(), and
 * callers can use from() to copy an instance and change some fields. Seven named fields drive
 * equals and hashCode, while keys with no named field go to a separate map.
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

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = Credential11.Builder.class)
public final class Credential11 {
    /**
     * Empty when the JSON lacks the key or gives null; a present list can still be empty.
     */
    private final Optional<List<String>> type;

    /**
     * Unlike Credential and Credential20, this type dates validity by expirationDate and
     * issuanceDate rather than a from/until pair.
     */
    private final Optional<OffsetDateTime> expirationDate;

    private final Optional<String> holder;

    private final Optional<String> id;

    /**
     * Kept apart from expirationDate with no check on their order.
     */
    private final Optional<OffsetDateTime> issuanceDate;

    private final Optional<String> issuer;

    private final Optional<List<Subject>> subject;

    /**
     * Holds keys that matched no named setter and re-emits them as top-level JSON keys.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Reached only from Builder.build(), in this parameter order. None of the arguments may be
     * null, because equalTo calls equals on each field without a null check.
     */
    private Credential11(
            Optional<List<String>> type,
            Optional<OffsetDateTime> expirationDate,
            Optional<String> holder,
            Optional<String> id,
            Optional<OffsetDateTime> issuanceDate,
            Optional<String> issuer,
            Optional<List<Subject>> subject,
            Map<String, Object> additionalProperties) {
        this.type = type;
        this.expirationDate = expirationDate;
        this.holder = holder;
        this.id = id;
        this.issuanceDate = issuanceDate;
        this.issuer = issuer;
        this.subject = subject;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The semantic type of the credential
     */
    @JsonProperty("type")
    public Optional<List<String>> getType() {
        return type;
    }

    /**
     * @return Credential expiration date
     */
    @JsonProperty("expirationDate")
    public Optional<OffsetDateTime> getExpirationDate() {
        return expirationDate;
    }

    /**
     * @return Credential holder identification
     */
    @JsonProperty("holder")
    public Optional<String> getHolder() {
        return holder;
    }

    /**
     * @return Credential identification
     */
    @JsonProperty("id")
    public Optional<String> getId() {
        return id;
    }

    /**
     * @return Credential issuance date
     */
    @JsonProperty("issuanceDate")
    public Optional<OffsetDateTime> getIssuanceDate() {
        return issuanceDate;
    }

    /**
     * @return Credential issuer identification
     */
    @JsonProperty("issuer")
    public Optional<String> getIssuer() {
        return issuer;
    }

    /**
     * @return Identification entities the claims in this credential are about
     */
    @JsonProperty("subject")
    public Optional<List<Subject>> getSubject() {
        return subject;
    }

    /**
     * Identity is checked first; otherwise another Credential11 is equal when all seven named
     * fields match, regardless of additionalProperties.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Credential11 && equalTo((Credential11) other);
    }

    /**
     * Entries are serialized flat, beside the named keys, so extra input keys come back out on
     * write; the stored map itself is returned.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Each Optional comparison treats two empties as equal; list fields compare in order, element
     * by element.
     */
    private boolean equalTo(Credential11 other) {
        return type.equals(other.type)
                && expirationDate.equals(other.expirationDate)
                && holder.equals(other.holder)
                && id.equals(other.id)
                && issuanceDate.equals(other.issuanceDate)
                && issuer.equals(other.issuer)
                && subject.equals(other.subject);
    }

    /**
     * Uses exactly the fields equalTo compares, so equal instances hash alike; empty Optionals
     * contribute 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, expirationDate, holder, id, issuanceDate, issuer, subject);
    }

    /**
     * Text comes from the shared ObjectMappers.stringify helper.
     */
    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Returns a fresh builder with all fields empty.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder shared by Jackson and callers; each setter replaces the earlier value for its field.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<List<String>> type = Optional.empty();

        private Optional<OffsetDateTime> expirationDate = Optional.empty();

        private Optional<String> holder = Optional.empty();

        private Optional<String> id = Optional.empty();

        private Optional<OffsetDateTime> issuanceDate = Optional.empty();

        private Optional<String> issuer = Optional.empty();

        private Optional<List<Subject>> subject = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the seven named fields via the Optional overloads, so empties stay empty; the
         * extra-key map is not copied.
         */
        public Builder from(Credential11 other) {
            type(other.getType());
            expirationDate(other.getExpirationDate());
            holder(other.getHolder());
            id(other.getId());
            issuanceDate(other.getIssuanceDate());
            issuer(other.getIssuer());
            subject(other.getSubject());
            return this;
        }

        @JsonSetter(
                value = "type",
                nulls = Nulls.SKIP
        )
        public Builder type(Optional<List<String>> type) {
            this.type = type;
            return this;
        }

        public Builder type(List<String> type) {
            this.type = Optional.of(type);
            return this;
        }

        /**
         * A JSON null under expirationDate is skipped (Nulls.SKIP), leaving any earlier value in
         * place.
         */
        @JsonSetter(
                value = "expirationDate",
                nulls = Nulls.SKIP
        )
        public Builder expirationDate(Optional<OffsetDateTime> expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        /**
         * Wraps with Optional.of, which throws NullPointerException on null; to clear the field,
         * use the Optional overload.
         */
        public Builder expirationDate(OffsetDateTime expirationDate) {
            this.expirationDate = Optional.of(expirationDate);
            return this;
        }

        @JsonSetter(
                value = "holder",
                nulls = Nulls.SKIP
        )
        public Builder holder(Optional<String> holder) {
            this.holder = holder;
            return this;
        }

        public Builder holder(String holder) {
            this.holder = Optional.of(holder);
            return this;
        }

        @JsonSetter(
                value = "id",
                nulls = Nulls.SKIP
        )
        public Builder id(Optional<String> id) {
            this.id = id;
            return this;
        }

        public Builder id(String id) {
            this.id = Optional.of(id);
            return this;
        }

        @JsonSetter(
                value = "issuanceDate",
                nulls = Nulls.SKIP
        )
        public Builder issuanceDate(Optional<OffsetDateTime> issuanceDate) {
            this.issuanceDate = issuanceDate;
            return this;
        }

        public Builder issuanceDate(OffsetDateTime issuanceDate) {
            this.issuanceDate = Optional.of(issuanceDate);
            return this;
        }

        @JsonSetter(
                value = "issuer",
                nulls = Nulls.SKIP
        )
        public Builder issuer(Optional<String> issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder issuer(String issuer) {
            this.issuer = Optional.of(issuer);
            return this;
        }

        @JsonSetter(
                value = "subject",
                nulls = Nulls.SKIP
        )
        public Builder subject(Optional<List<Subject>> subject) {
            this.subject = subject;
            return this;
        }

        public Builder subject(List<Subject> subject) {
            this.subject = Optional.of(subject);
            return this;
        }

        /**
         * Fields never set stay empty. For example, builder().issuer("a").build() yields only
         * getIssuer() present.
         */
        public Credential11 build() {
            return new Credential11(type, expirationDate, holder, id, issuanceDate, issuer, subject, additionalProperties);
        }
    }
}
