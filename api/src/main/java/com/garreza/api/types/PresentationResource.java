/*
 * Represents a stored Presentation together with its metadata: kind, id, revision, creation and
 * modification times, etag, label and annotation maps, and an optional deletion time. The staged
 * builder takes kind, id, revision, createdAt, modifiedAt, etag and data in that fixed order, with
 * each stage interface exposing only the next setter. After that, _FinalStage allows the maps,
 * deletedAt and build. Jackson deserializes through the Builder's @JsonSetter methods under
 * snake_case names such as created_at, routes unrecognized keys to additionalProperties and then
 * calls build. Equality and hashing span every field except additionalProperties.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Presentation resource with metadata
 */
@JsonInclude(
        value = JsonInclude.Include.NON_EMPTY
)
@JsonDeserialize(
        builder = PresentationResource.Builder.class
)
public final class PresentationResource {
    private final ResourceKind kind;

    private final String id;

    /**
     * A primitive, so JSON without a revision key builds with 0 instead of failing or holding
     * null.
     */
    private final int revision;

    private final OffsetDateTime createdAt;

    private final OffsetDateTime modifiedAt;

    /**
     * Unlike the request type, these maps are not Optional; an absent map arrives as the builder's
     * empty LinkedHashMap, which NON_EMPTY then omits from the output.
     */
    private final Map<String, String> labels;

    private final Map<String, String> annotations;

    private final String etag;

    private final Presentation data;

    /**
     * Optional.empty() marks a resource with no deletion time, and NON_EMPTY then leaves
     * deleted_at out of the output.
     */
    private final Optional<OffsetDateTime> deletedAt;

    /**
     * Keys from the JSON that have no field here; they are serialized back through the any-getter
     * but are excluded from equality.
     */
    private final Map<String, Object> additionalProperties;

    private PresentationResource(
            ResourceKind kind, 
            String id, 
            int revision, 
            OffsetDateTime createdAt, 
            OffsetDateTime modifiedAt, 
            Map<String, String> labels, 
            Map<String, String> annotations, 
            String etag, 
            Presentation data, 
            Optional<OffsetDateTime> deletedAt, 
            Map<String, Object> additionalProperties) {
        this.kind = kind;
        this.id = id;
        this.revision = revision;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.labels = labels;
        this.annotations = annotations;
        this.etag = etag;
        this.data = data;
        this.deletedAt = deletedAt;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Object kind.
     */
    @JsonProperty("kind")
    public ResourceKind getKind() {
        return kind;
    }

    /**
     * @return The ID of the Presentation.
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * @return Revision of the resource.
     */
    @JsonProperty("revision")
    public int getRevision() {
        return revision;
    }

    /**
     * @return Time when the resource was created.
     */
    @JsonProperty("created_at")
    public OffsetDateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * @return Time when the resource was last modified.
     */
    @JsonProperty("modified_at")
    public OffsetDateTime getModifiedAt() {
        return modifiedAt;
    }

    /**
     * @return Labels defined with string keys and values.
     */
    @JsonProperty("labels")
    public Map<String, String> getLabels() {
        return labels;
    }

    /**
     * @return Arbitrary annotations defined with string keys and values.
     */
    @JsonProperty("annotations")
    public Map<String, String> getAnnotations() {
        return annotations;
    }

    /**
     * @return Etag of the resource.
     */
    @JsonProperty("etag")
    public String getEtag() {
        return etag;
    }

    /**
     * @return A Presentation object.
     */
    @JsonProperty("data")
    public Presentation getData() {
        return data;
    }

    /**
     * @return An optional deletion timestamp of the resource.
     */
    @JsonProperty("deleted_at")
    public Optional<OffsetDateTime> getDeletedAt() {
        return deletedAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PresentationResource && equalTo((PresentationResource) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(PresentationResource other) {
        // Compares ten fields; revision uses == because it is a primitive, while the Map and
        // Optional fields compare by content.
        return kind.equals(other.kind)
                && id.equals(other.id)
                && revision == other.revision
                && createdAt.equals(other.createdAt)
                && modifiedAt.equals(other.modifiedAt)
                && labels.equals(other.labels)
                && annotations.equals(other.annotations)
                && etag.equals(other.etag)
                && data.equals(other.data)
                && deletedAt.equals(other.deletedAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.kind,
                this.id,
                this.revision,
                this.createdAt,
                this.modifiedAt,
                this.labels,
                this.annotations,
                this.etag,
                this.data,
                this.deletedAt);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Typed as KindStage so the compiler enforces the required order; for example
     * builder().kind(k).id(i) compiles, but builder().id(i) does not.
     */
    public static KindStage builder() {
        return new Builder();
    }

    /**
     * Reached only after data is set; every method here returns _FinalStage, so the optional
     * settings can be chained in any order before build.
     */
    public interface _FinalStage {
        PresentationResource build();

        /**
         * <p>Labels defined with string keys and values.</p>
         */
        _FinalStage labels(Map<String, String> labels);

        /**
         * Merges into the current labels rather than replacing them, unlike labels(Map).
         */
        _FinalStage putAllLabels(Map<String, String> labels);

        /**
         * Adds one label entry, overwriting any value already stored under the same key.
         */
        _FinalStage labels(String key, String value);

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        _FinalStage annotations(Map<String, String> annotations);

        _FinalStage putAllAnnotations(Map<String, String> annotations);

        _FinalStage annotations(String key, String value);

        /**
         * <p>An optional deletion timestamp of the resource.</p>
         */
        _FinalStage deletedAt(Optional<OffsetDateTime> deletedAt);

        /**
         * <p>An optional deletion timestamp of the resource.</p>
         */
        _FinalStage deletedAt(OffsetDateTime deletedAt);
    }

    public interface KindStage {
        /**
         * <p>Object kind.</p>
         */
        IdStage kind(ResourceKind kind);

        /**
         * Bypasses every required stage by copying all fields from an existing instance.
         */
        Builder from(PresentationResource other);
    }

    public interface IdStage {
        /**
         * <p>The ID of the Presentation.</p>
         */
        RevisionStage id(String id);
    }

    public interface RevisionStage {
        /**
         * <p>Revision of the resource.</p>
         */
        CreatedAtStage revision(int revision);
    }

    public interface CreatedAtStage {
        /**
         * <p>Time when the resource was created.</p>
         */
        ModifiedAtStage createdAt(OffsetDateTime createdAt);
    }

    public interface ModifiedAtStage {
        /**
         * <p>Time when the resource was last modified.</p>
         */
        EtagStage modifiedAt(OffsetDateTime modifiedAt);
    }

    public interface EtagStage {
        /**
         * <p>Etag of the resource.</p>
         */
        DataStage etag(String etag);
    }

    public interface DataStage {
        /**
         * <p>A Presentation object.</p>
         */
        _FinalStage data(Presentation data);
    }

    /**
     * One class implements all eight stage interfaces, so each setter returns this under a
     * narrower type that hides the setters not yet allowed.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements KindStage, IdStage, RevisionStage, CreatedAtStage, ModifiedAtStage, EtagStage, DataStage, _FinalStage {
        private ResourceKind kind;

        private String id;

        /**
         * Stays 0 unless revision is called or the JSON carries a revision key.
         */
        private int revision;

        private OffsetDateTime createdAt;

        private OffsetDateTime modifiedAt;

        private String etag;

        private Presentation data;

        /**
         * Empty by default, so skipping deletedAt yields Optional.empty() rather than null.
         */
        private Optional<OffsetDateTime> deletedAt = Optional.empty();

        /**
         * LinkedHashMap keeps insertion order, so entries come back out of the getters in the
         * order the builder received them.
         */
        private Map<String, String> annotations = new LinkedHashMap<String, String>();

        private Map<String, String> labels = new LinkedHashMap<String, String>();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        private Builder() {
        }

        /**
         * Calls the setters in stage order and uses labels(Map) and annotations(Map), which clear
         * before copying, so the result holds exactly the source's maps; additionalProperties is
         * not copied.
         */
        @Override
        public Builder from(PresentationResource other) {
            kind(other.getKind());
            id(other.getId());
            revision(other.getRevision());
            createdAt(other.getCreatedAt());
            modifiedAt(other.getModifiedAt());
            labels(other.getLabels());
            annotations(other.getAnnotations());
            etag(other.getEtag());
            data(other.getData());
            deletedAt(other.getDeletedAt());
            return this;
        }

        /**
         * <p>Object kind.</p>
         */
        @Override
        @JsonSetter("kind")
        public IdStage kind(ResourceKind kind) {
            this.kind = kind;
            return this;
        }

        /**
         * <p>The ID of the Presentation.</p>
         */
        @Override
        @JsonSetter("id")
        public RevisionStage id(String id) {
            this.id = id;
            return this;
        }

        /**
         * <p>Revision of the resource.</p>
         */
        @Override
        @JsonSetter("revision")
        public CreatedAtStage revision(int revision) {
            this.revision = revision;
            return this;
        }

        /**
         * <p>Time when the resource was created.</p>
         */
        @Override
        @JsonSetter("created_at")
        public ModifiedAtStage createdAt(OffsetDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        /**
         * <p>Time when the resource was last modified.</p>
         */
        @Override
        @JsonSetter("modified_at")
        public EtagStage modifiedAt(OffsetDateTime modifiedAt) {
            this.modifiedAt = modifiedAt;
            return this;
        }

        /**
         * <p>Etag of the resource.</p>
         */
        @Override
        @JsonSetter("etag")
        public DataStage etag(String etag) {
            this.etag = etag;
            return this;
        }

        /**
         * <p>A Presentation object.</p>
         */
        @Override
        @JsonSetter("data")
        public _FinalStage data(Presentation data) {
            this.data = data;
            return this;
        }

        /**
         * <p>An optional deletion timestamp of the resource.</p>
         */
        @Override
        public _FinalStage deletedAt(OffsetDateTime deletedAt) {
            // Optional.of throws NullPointerException on null; use the Optional overload to clear
            // the deletion time.
            this.deletedAt = Optional.of(deletedAt);
            return this;
        }

        /**
         * <p>An optional deletion timestamp of the resource.</p>
         */
        @Override
        @JsonSetter(
                value = "deleted_at",
                nulls = Nulls.SKIP
        )
        public _FinalStage deletedAt(Optional<OffsetDateTime> deletedAt) {
            // Bound to deleted_at by Jackson; with Nulls.SKIP, an explicit JSON null keeps the
            // current value, which is empty unless deletedAt was set earlier.
            this.deletedAt = deletedAt;
            return this;
        }

        @Override
        public _FinalStage annotations(String key, String value) {
            // put overwrites an existing key, so annotations("k","a") followed by
            // annotations("k","b") leaves {k=b}.
            this.annotations.put(key, value);
            return this;
        }

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        @Override
        public _FinalStage putAllAnnotations(Map<String, String> annotations) {
            // Keeps existing entries whose keys are absent from the argument and overwrites those
            // whose keys are present.
            this.annotations.putAll(annotations);
            return this;
        }

        /**
         * <p>Arbitrary annotations defined with string keys and values.</p>
         */
        @Override
        @JsonSetter(
                value = "annotations",
                nulls = Nulls.SKIP
        )
        public _FinalStage annotations(Map<String, String> annotations) {
            // Clearing first makes this a full replacement; because of Nulls.SKIP, a JSON null
            // leaves the current map as it is rather than emptying it.
            this.annotations.clear();
            this.annotations.putAll(annotations);
            return this;
        }

        @Override
        public _FinalStage labels(String key, String value) {
            this.labels.put(key, value);
            return this;
        }

        /**
         * <p>Labels defined with string keys and values.</p>
         */
        @Override
        public _FinalStage putAllLabels(Map<String, String> labels) {
            this.labels.putAll(labels);
            return this;
        }

        /**
         * <p>Labels defined with string keys and values.</p>
         */
        @Override
        @JsonSetter(
                value = "labels",
                nulls = Nulls.SKIP
        )
        public _FinalStage labels(Map<String, String> labels) {
            // Worked example: labels("a","1") then putAllLabels({a=2, b=3}) gives {a=2, b=3}, and
            // a later labels({c=4}) clears that down to {c=4}.
            this.labels.clear();
            this.labels.putAll(labels);
            return this;
        }

        @Override
        public PresentationResource build() {
            // When Jackson builds from JSON that lacks a required key, that field stays null
            // (revision stays 0); only deletedAt and the two maps have non-null defaults.
            return new PresentationResource(kind, id, revision, createdAt, modifiedAt, labels, annotations, etag, data, deletedAt, additionalProperties);
        }
    }
}
