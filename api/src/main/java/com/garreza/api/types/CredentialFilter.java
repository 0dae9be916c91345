/*
 * Immutable filter value with ten optional criteria plus a map of extra JSON keys, read and
 * written by Jackson. Deserialization runs through the nested Builder: each snake_case key goes to
 * the matching Optional setter, a JSON null is skipped so that field stays empty, and any other
 * key lands in the builder's additionalProperties map, which build() hands to the new instance.
 * Serialization writes the annotated getters, leaves out empty values under NON_EMPTY, and writes
 * the extra map's entries back as top-level keys. Equality and hashing cover the ten criteria
 * only, never the extra keys.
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
 * NON_EMPTY leaves empty values out of the output, for example a labels criterion holding an empty
 * map writes no labels key at all.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(builder = CredentialFilter.Builder.class)
public final class CredentialFilter {
    /**
     * Each criterion defaults to Optional.empty() in Builder, which is also what a missing or null
     * JSON key leaves here.
     */
    private final Optional<Map<String, String>> annotations;

    private final Optional<FilterTimestamp> createdAt;

    /**
     * Nested criteria on the credential body; Jackson reads this object through
     * CredentialFilterData's own builder.
     */
    private final Optional<CredentialFilterData> data;

    private final Optional<FilterTimestampOptional> deletedAt;

    private final Optional<FilterString> etag;

    private final Optional<FilterId> id;

    private final Optional<CredentialFilterKind> kind;

    private final Optional<Map<String, String>> labels;

    private final Optional<FilterTimestamp> modifiedAt;

    private final Optional<FilterInteger> revision;

    /**
     * Keys read from JSON that match no builder setter, kept so they are written out again but not
     * part of equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Private so that instances come only from Builder.build(); the arguments are stored as given,
     * without copying or checks.
     */
    private CredentialFilter(
            Optional<Map<String, String>> annotations,
            Optional<FilterTimestamp> createdAt,
            Optional<CredentialFilterData> data,
            Optional<FilterTimestampOptional> deletedAt,
            Optional<FilterString> etag,
            Optional<FilterId> id,
            Optional<CredentialFilterKind> kind,
            Optional<Map<String, String>> labels,
            Optional<FilterTimestamp> modifiedAt,
            Optional<FilterInteger> revision,
            Map<String, Object> additionalProperties) {
        this.annotations = annotations;
        this.createdAt = createdAt;
        this.data = data;
        this.deletedAt = deletedAt;
        this.etag = etag;
        this.id = id;
        this.kind = kind;
        this.labels = labels;
        this.modifiedAt = modifiedAt;
        this.revision = revision;
        this.additionalProperties = additionalProperties;
    }

    /**
     * Maps to the JSON key annotations; the other getters likewise tie camelCase fields to
     * snake_case keys such as created_at and modified_at.
     */
    @JsonProperty("annotations")
    public Optional<Map<String, String>> getAnnotations() {
        return annotations;
    }

    @JsonProperty("created_at")
    public Optional<FilterTimestamp> getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("data")
    public Optional<CredentialFilterData> getData() {
        return data;
    }

    @JsonProperty("deleted_at")
    public Optional<FilterTimestampOptional> getDeletedAt() {
        return deletedAt;
    }

    @JsonProperty("etag")
    public Optional<FilterString> getEtag() {
        return etag;
    }

    @JsonProperty("id")
    public Optional<FilterId> getId() {
        return id;
    }

    @JsonProperty("kind")
    public Optional<CredentialFilterKind> getKind() {
        return kind;
    }

    @JsonProperty("labels")
    public Optional<Map<String, String>> getLabels() {
        return labels;
    }

    @JsonProperty("modified_at")
    public Optional<FilterTimestamp> getModifiedAt() {
        return modifiedAt;
    }

    @JsonProperty("revision")
    public Optional<FilterInteger> getRevision() {
        return revision;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other types, so equals(null) returns false without
        // reaching equalTo.
        return other instanceof CredentialFilter && equalTo((CredentialFilter) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Optional.equals checks presence and then the wrapped value, so an empty etag never equals a
     * present one; two filters that differ only in additionalProperties compare equal.
     */
    private boolean equalTo(CredentialFilter other) {
        return annotations.equals(other.annotations)
                && createdAt.equals(other.createdAt)
                && data.equals(other.data)
                && deletedAt.equals(other.deletedAt)
                && etag.equals(other.etag)
                && id.equals(other.id)
                && kind.equals(other.kind)
                && labels.equals(other.labels)
                && modifiedAt.equals(other.modifiedAt)
                && revision.equals(other.revision);
    }

    /**
     * Hashes the same ten fields that equalTo compares, so equal filters get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                this.annotations,
                this.createdAt,
                this.data,
                this.deletedAt,
                this.etag,
                this.id,
                this.kind,
                this.labels,
                this.modifiedAt,
                this.revision);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * The returned builder starts with every criterion empty and no extra properties.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keys with no setter are routed to the any-setter field below instead of causing a failure.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<Map<String, String>> annotations = Optional.empty();

        private Optional<FilterTimestamp> createdAt = Optional.empty();

        private Optional<CredentialFilterData> data = Optional.empty();

        private Optional<FilterTimestampOptional> deletedAt = Optional.empty();

        private Optional<FilterString> etag = Optional.empty();

        private Optional<FilterId> id = Optional.empty();

        private Optional<CredentialFilterKind> kind = Optional.empty();

        private Optional<Map<String, String>> labels = Optional.empty();

        private Optional<FilterTimestamp> modifiedAt = Optional.empty();

        private Optional<FilterInteger> revision = Optional.empty();

        /**
         * Jackson puts each unmatched key and its value here; build() passes this same map
         * instance to the built filter.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the ten criteria from another filter but not its additionalProperties, so a copy
         * made this way has no extra keys; setter calls made afterwards override the copied
         * values.
         */
        public Builder from(CredentialFilter other) {
            annotations(other.getAnnotations());
            createdAt(other.getCreatedAt());
            data(other.getData());
            deletedAt(other.getDeletedAt());
            etag(other.getEtag());
            id(other.getId());
            kind(other.getKind());
            labels(other.getLabels());
            modifiedAt(other.getModifiedAt());
            revision(other.getRevision());
            return this;
        }

        /**
         * Jackson's setter for the annotations key; with Nulls.SKIP a JSON null never calls it, so
         * the field keeps Optional.empty(). Each Optional setter below works the same way for its
         * own key.
         */
        @JsonSetter(value = "annotations", nulls = Nulls.SKIP)
        public Builder annotations(Optional<Map<String, String>> annotations) {
            this.annotations = annotations;
            return this;
        }

        /**
         * Convenience overload that wraps with Optional.of, which throws NullPointerException on
         * null; to clear a criterion, pass Optional.empty() to the other overload.
         */
        public Builder annotations(Map<String, String> annotations) {
            this.annotations = Optional.of(annotations);
            return this;
        }

        @JsonSetter(value = "created_at", nulls = Nulls.SKIP)
        public Builder createdAt(Optional<FilterTimestamp> createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder createdAt(FilterTimestamp createdAt) {
            this.createdAt = Optional.of(createdAt);
            return this;
        }

        @JsonSetter(value = "data", nulls = Nulls.SKIP)
        public Builder data(Optional<CredentialFilterData> data) {
            this.data = data;
            return this;
        }

        public Builder data(CredentialFilterData data) {
            this.data = Optional.of(data);
            return this;
        }

        @JsonSetter(value = "deleted_at", nulls = Nulls.SKIP)
        public Builder deletedAt(Optional<FilterTimestampOptional> deletedAt) {
            this.deletedAt = deletedAt;
            return this;
        }

        public Builder deletedAt(FilterTimestampOptional deletedAt) {
            this.deletedAt = Optional.of(deletedAt);
            return this;
        }

        @JsonSetter(value = "etag", nulls = Nulls.SKIP)
        public Builder etag(Optional<FilterString> etag) {
            this.etag = etag;
            return this;
        }

        public Builder etag(FilterString etag) {
            this.etag = Optional.of(etag);
            return this;
        }

        @JsonSetter(value = "id", nulls = Nulls.SKIP)
        public Builder id(Optional<FilterId> id) {
            this.id = id;
            return this;
        }

        public Builder id(FilterId id) {
            this.id = Optional.of(id);
            return this;
        }

        @JsonSetter(value = "kind", nulls = Nulls.SKIP)
        public Builder kind(Optional<CredentialFilterKind> kind) {
            this.kind = kind;
            return this;
        }

        public Builder kind(CredentialFilterKind kind) {
            this.kind = Optional.of(kind);
            return this;
        }

        @JsonSetter(value = "labels", nulls = Nulls.SKIP)
        public Builder labels(Optional<Map<String, String>> labels) {
            this.labels = labels;
            return this;
        }

        public Builder labels(Map<String, String> labels) {
            this.labels = Optional.of(labels);
            return this;
        }

        @JsonSetter(value = "modified_at", nulls = Nulls.SKIP)
        public Builder modifiedAt(Optional<FilterTimestamp> modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }

        public Builder modifiedAt(FilterTimestamp modifiedAt) {
            this.modifiedAt = Optional.of(modifiedAt);
            return this;
        }

        @JsonSetter(value = "revision", nulls = Nulls.SKIP)
        public Builder revision(Optional<FilterInteger> revision) {
            this.revision = revision;
            return this;
        }

        public Builder revision(FilterInteger revision) {
            this.revision = Optional.of(revision);
            return this;
        }

        /**
         * Can be called more than once; each result takes the builder's current Optionals, and all
         * results share the one additionalProperties map.
         */
        public CredentialFilter build() {
            return new CredentialFilter(
                    annotations,
                    createdAt,
                    data,
                    deletedAt,
                    etag,
                    id,
                    kind,
                    labels,
                    modifiedAt,
                    revision,
                    additionalProperties);
        }
    }
}
