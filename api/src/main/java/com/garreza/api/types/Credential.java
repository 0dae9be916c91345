/*
 * Holds one credential's fields as Optionals, plus a map of extra JSON keys, and converts to and
 * from JSON through Jackson. Instances come only from the nested Builder. Jackson fills a builder
 * by JSON key through the annotated setters and then calls build(); callers chain the same setters
 * themselves. from() seeds a builder from an existing instance so that a copy can be changed field
 * by field. Equality and hashing read the eight named fields only, while the extra-key map is
 * written back out when serializing.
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

/**
 * Immutable credential model. Under NON_EMPTY, empty Optionals are left out of the JSON instead of
 * being written as null; a present but empty list is still written as [].
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = Credential.Builder.class)
public final class Credential {
    /**
     * Empty when the key is absent or null in the JSON; a present list may still have no entries.
     */
    private final Optional<List<String>> type;

    /**
     * Read and written under the snake_case key data_model, like valid_from and valid_until; the
     * other keys are single words.
     */
    private final Optional<DataModelCredential> dataModel;

    private final Optional<String> holder;

    private final Optional<String> id;

    private final Optional<String> issuer;

    private final Optional<List<Subject>> subject;

    private final Optional<OffsetDateTime> validFrom;

    private final Optional<OffsetDateTime> validUntil;

    /**
     * JSON keys that match no named setter, gathered by the builder and written back as top-level
     * keys by getAdditionalProperties.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Private so that construction goes through Builder.build(), which passes the fields in this
     * order. Each argument must be non-null, since equalTo calls equals on each field directly.
     */
    private Credential(
            Optional<List<String>> type,
            Optional<DataModelCredential> dataModel,
            Optional<String> holder,
            Optional<String> id,
            Optional<String> issuer,
            Optional<List<Subject>> subject,
            Optional<OffsetDateTime> validFrom,
            Optional<OffsetDateTime> validUntil,
            Map<String, Object> additionalProperties) {
        this.type = type;
        this.dataModel = dataModel;
        this.holder = holder;
        this.id = id;
        this.issuer = issuer;
        this.subject = subject;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The semantic type of the credential
     */
    @JsonProperty("type")
    public Optional<List<String>> getType() {
        return type;
    }

    @JsonProperty("data_model")
    public Optional<DataModelCredential> getDataModel() {
        return dataModel;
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
     * Stored as given, offset included; comparing it with getValidUntil() is left to callers.
     */
    @JsonProperty("valid_from")
    public Optional<OffsetDateTime> getValidFrom() {
        return validFrom;
    }

    /**
     * @return Credential expiration date
     */
    @JsonProperty("valid_until")
    public Optional<OffsetDateTime> getValidUntil() {
        return validUntil;
    }

    /**
     * Any Credential whose eight named fields match is equal, even if additionalProperties differ;
     * the class is final, so instanceof admits no subclasses.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Credential && equalTo((Credential) other);
    }

    /**
     * Jackson writes each entry as a top-level key beside the named fields, so unknown keys read
     * in survive a round trip; the held map is returned as is.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Optional.equals treats two empties as equal and compares present values with their own
     * equals; lists match element by element, in order.
     */
    private boolean equalTo(Credential other) {
        return type.equals(other.type)
                && dataModel.equals(other.dataModel)
                && holder.equals(other.holder)
                && id.equals(other.id)
                && issuer.equals(other.issuer)
                && subject.equals(other.subject)
                && validFrom.equals(other.validFrom)
                && validUntil.equals(other.validUntil);
    }

    /**
     * Hashes the same eight fields that equalTo compares, so equal objects get equal hashes; an
     * empty Optional hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, dataModel, holder, id, issuer, subject, validFrom, validUntil);
    }

    /**
     * Delegates to the shared ObjectMappers helper instead of listing the fields by hand.
     */
    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Each call returns a new builder with every field empty and an empty extra-key map.
     */
    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        private Optional<List<String>> type = Optional.empty();

        private Optional<DataModelCredential> dataModel = Optional.empty();

        private Optional<String> holder = Optional.empty();

        private Optional<String> id = Optional.empty();

        private Optional<String> issuer = Optional.empty();

        private Optional<List<Subject>> subject = Optional.empty();

        private Optional<OffsetDateTime> validFrom = Optional.empty();

        private Optional<OffsetDateTime> validUntil = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the eight named fields through the Optional overloads, so empty fields stay empty
         * and earlier values on this builder are replaced. additionalProperties are not copied.
         */
        public Builder from(Credential other) {
            type(other.getType());
            dataModel(other.getDataModel());
            holder(other.getHolder());
            id(other.getId());
            issuer(other.getIssuer());
            subject(other.getSubject());
            validFrom(other.getValidFrom());
            validUntil(other.getValidUntil());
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

        /**
         * Convenience overload for callers. Optional.of throws NullPointerException on null, so
         * use the Optional overload with Optional.empty() to clear the field.
         */
        public Builder type(List<String> type) {
            this.type = Optional.of(type);
            return this;
        }

        @JsonSetter(
                value = "data_model",
                nulls = Nulls.SKIP
        )
        public Builder dataModel(Optional<DataModelCredential> dataModel) {
            this.dataModel = dataModel;
            return this;
        }

        public Builder dataModel(DataModelCredential dataModel) {
            this.dataModel = Optional.of(dataModel);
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

        @JsonSetter(
                value = "valid_from",
                nulls = Nulls.SKIP
        )
        public Builder validFrom(Optional<OffsetDateTime> validFrom) {
            this.validFrom = validFrom;
            return this;
        }

        public Builder validFrom(OffsetDateTime validFrom) {
            this.validFrom = Optional.of(validFrom);
            return this;
        }

        @JsonSetter(
                value = "valid_until",
                nulls = Nulls.SKIP
        )
        public Builder validUntil(Optional<OffsetDateTime> validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public Builder validUntil(OffsetDateTime validUntil) {
            this.validUntil = Optional.of(validUntil);
            return this;
        }

        /**
         * Can be called whatever has been set; unset fields stay empty. For example,
         * builder().id("x").build() gives an instance where only getId() is present.
         */
        public Credential build() {
            return new Credential(
                    type, dataModel, holder, id, issuer, subject, validFrom, validUntil, additionalProperties);
        }
    }
}
