/*
 * Models a query filter for presentations: ten optional criteria (annotation and label maps,
 * timestamp, string, id, integer and kind filters, and a data filter) plus any extra JSON keys.
 * Jackson builds it through Builder, whose JsonSetter methods take Optional values and skip JSON
 * nulls, and whose any-setter gathers unrecognized keys; build then passes all eleven values to
 * the private constructor. Each criterion also has a plain setter that wraps its argument in
 * Optional.of, so passing null there throws NullPointerException. Writing uses the annotated
 * getters for key names, NON_EMPTY to omit empty values, and the any-getter to emit extra keys at
 * the top level.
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

@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = PresentationFilter.Builder.class
)
public final class PresentationFilter {
    /**
     * Empty means the criterion is unset; a present Optional holds the map exactly as the caller
     * or Jackson supplied it.
     */
    private final Optional<Map<String, String>> annotations;

    private final Optional<FilterTimestamp> createdAt;

    private final Optional<PresentationFilterData> data;

    /**
     * Unlike created_at and modified_at, which use FilterTimestamp, deleted_at is typed as
     * FilterTimestampOptional.
     */
    private final Optional<FilterTimestampOptional> deletedAt;

    private final Optional<FilterString> etag;

    private final Optional<FilterId> id;

    private final Optional<PresentationFilterKind> kind;

    private final Optional<Map<String, String>> labels;

    private final Optional<FilterTimestamp> modifiedAt;

    private final Optional<FilterInteger> revision;

    /**
     * Holds JSON keys that have no matching setter; it is written back by the any-getter but plays
     * no part in equals or hashCode.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Parameters are positional and several share a type (annotations and labels are both
     * Optional<Map<String, String>>, createdAt and modifiedAt both Optional<FilterTimestamp>), so
     * a swapped argument in build would still compile.
     */
    private PresentationFilter(Optional<Map<String, String>> annotations, Optional<FilterTimestamp> createdAt,
            Optional<PresentationFilterData> data, Optional<FilterTimestampOptional> deletedAt,
            Optional<FilterString> etag, Optional<FilterId> id, Optional<PresentationFilterKind> kind,
            Optional<Map<String, String>> labels, Optional<FilterTimestamp> modifiedAt,
            Optional<FilterInteger> revision, Map<String, Object> additionalProperties) {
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

    @JsonProperty("annotations")
    public Optional<Map<String, String>> getAnnotations() {
        return annotations;
    }

    @JsonProperty("created_at")
    public Optional<FilterTimestamp> getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("data")
    public Optional<PresentationFilterData> getData() {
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

    /**
     * <p>
     * Filter the object's kind.
     * </p>
     * <p>
     * Fixed value(s): VP
     * </p>
     */
    @JsonProperty("kind")
    public Optional<PresentationFilterKind> getKind() {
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
        return other instanceof PresentationFilter && equalTo((PresentationFilter) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares all ten criteria but not additional properties: two filters with the same kind,
     * where one also carries an unrecognized key, compare equal. hashCode hashes the same ten
     * fields, so equal filters hash alike.
     */
    private boolean equalTo(PresentationFilter other) {
        return annotations.equals(other.annotations) && createdAt.equals(other.createdAt) && data.equals(other.data)
                && deletedAt.equals(other.deletedAt) && etag.equals(other.etag) && id.equals(other.id)
                && kind.equals(other.kind) && labels.equals(other.labels) && modifiedAt.equals(other.modifiedAt)
                && revision.equals(other.revision);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.annotations, this.createdAt, this.data, this.deletedAt, this.etag, this.id, this.kind,
                this.labels, this.modifiedAt, this.revision);
    }

    @Override
    public String toString() {
        // Delegates to the shared ObjectMappers helper rather than assembling the text here.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder {
        /**
         * Every criterion starts as Optional.empty(), so a filter built with no setter calls has
         * no criteria.
         */
        private Optional<Map<String, String>> annotations = Optional.empty();

        private Optional<FilterTimestamp> createdAt = Optional.empty();

        private Optional<PresentationFilterData> data = Optional.empty();

        private Optional<FilterTimestampOptional> deletedAt = Optional.empty();

        private Optional<FilterString> etag = Optional.empty();

        private Optional<FilterId> id = Optional.empty();

        private Optional<PresentationFilterKind> kind = Optional.empty();

        private Optional<Map<String, String>> labels = Optional.empty();

        private Optional<FilterTimestamp> modifiedAt = Optional.empty();

        private Optional<FilterInteger> revision = Optional.empty();

        /**
         * Filled only during deserialization, with each key that matches no JsonSetter; the same
         * map instance is handed to the built filter.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies the ten criteria through the Optional setters, so the Optional objects and the
         * maps inside annotations and labels are shared with the source, not duplicated; the
         * source's additional properties are not copied.
         */
        public Builder from(PresentationFilter other) {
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
         * The Optional-typed setters store the given Optional as is; Nulls.SKIP means a JSON null
         * leaves the current value, empty by default, rather than calling this with null.
         */
        @JsonSetter(
                value = "annotations",
                nulls = Nulls.SKIP
        )
        public Builder annotations(Optional<Map<String, String>> annotations) {
            this.annotations = annotations;
            return this;
        }

        /**
         * Wraps a present value; to clear a criterion, pass Optional.empty() to the Optional
         * overload instead of null here.
         */
        public Builder annotations(Map<String, String> annotations) {
            this.annotations = Optional.of(annotations);
            return this;
        }

        @JsonSetter(
                value = "created_at",
                nulls = Nulls.SKIP
        )
        public Builder createdAt(Optional<FilterTimestamp> createdAt) {
            // Later calls overwrite earlier ones, so the last createdAt value set wins.
            this.createdAt = createdAt;
            return this;
        }

        public Builder createdAt(FilterTimestamp createdAt) {
            this.createdAt = Optional.of(createdAt);
            return this;
        }

        @JsonSetter(
                value = "data",
                nulls = Nulls.SKIP
        )
        public Builder data(Optional<PresentationFilterData> data) {
            // Accepts the data filter as one value; its inner structure is defined by
            // PresentationFilterData.
            this.data = data;
            return this;
        }

        public Builder data(PresentationFilterData data) {
            this.data = Optional.of(data);
            return this;
        }

        @JsonSetter(
                value = "deleted_at",
                nulls = Nulls.SKIP
        )
        public Builder deletedAt(Optional<FilterTimestampOptional> deletedAt) {
            // Same replace-on-call behaviour as the other Optional setters.
            this.deletedAt = deletedAt;
            return this;
        }

        public Builder deletedAt(FilterTimestampOptional deletedAt) {
            this.deletedAt = Optional.of(deletedAt);
            return this;
        }

        @JsonSetter(
                value = "etag",
                nulls = Nulls.SKIP
        )
        public Builder etag(Optional<FilterString> etag) {
            this.etag = etag;
            return this;
        }

        public Builder etag(FilterString etag) {
            this.etag = Optional.of(etag);
            return this;
        }

        @JsonSetter(
                value = "id",
                nulls = Nulls.SKIP
        )
        public Builder id(Optional<FilterId> id) {
            // Stores the given Optional reference; passing a null Optional from Java would be kept
            // as null and later break equals and hashCode, which call methods on each field.
            this.id = id;
            return this;
        }

        public Builder id(FilterId id) {
            this.id = Optional.of(id);
            return this;
        }

        /**
         * <p>
         * Filter the object's kind.
         * </p>
         * <p>
         * Fixed value(s): VP
         * </p>
         */
        @JsonSetter(
                value = "kind",
                nulls = Nulls.SKIP
        )
        public Builder kind(Optional<PresentationFilterKind> kind) {
            this.kind = kind;
            return this;
        }

        /**
         * <p>
         * Filter the object's kind.
         * </p>
         * <p>
         * Fixed value(s): VP
         * </p>
         */
        public Builder kind(PresentationFilterKind kind) {
            this.kind = Optional.of(kind);
            return this;
        }

        @JsonSetter(
                value = "labels",
                nulls = Nulls.SKIP
        )
        public Builder labels(Optional<Map<String, String>> labels) {
            // Same as annotations: the map is stored by reference, so changes the caller makes to
            // it later show through the built filter.
            this.labels = labels;
            return this;
        }

        public Builder labels(Map<String, String> labels) {
            this.labels = Optional.of(labels);
            return this;
        }

        @JsonSetter(
                value = "modified_at",
                nulls = Nulls.SKIP
        )
        public Builder modifiedAt(Optional<FilterTimestamp> modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }

        public Builder modifiedAt(FilterTimestamp modifiedAt) {
            this.modifiedAt = Optional.of(modifiedAt);
            return this;
        }

        @JsonSetter(
                value = "revision",
                nulls = Nulls.SKIP
        )
        public Builder revision(Optional<FilterInteger> revision) {
            // Last of the ten criteria; build reads all of them at once, so setters may be called
            // in any order.
            this.revision = revision;
            return this;
        }

        public Builder revision(FilterInteger revision) {
            this.revision = Optional.of(revision);
            return this;
        }

        /**
         * Arguments follow the constructor's parameter order exactly. The built filter shares this
         * builder's additional-properties map, while each criterion is an immutable Optional, so
         * reassigning a criterion afterwards does not affect a filter already built.
         */
        public PresentationFilter build() {
            return new PresentationFilter(annotations, createdAt, data, deletedAt, etag, id, kind, labels,
                    modifiedAt, revision, additionalProperties);
        }
    }
}
