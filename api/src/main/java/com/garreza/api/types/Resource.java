/*
 * Holds one immutable resource record that Jackson reads from and writes to JSON under snake_case
 * names such as created_at and deleted_at. Reading JSON goes through the nested Builder. Jackson
 * calls its annotated setters by property name, collects any other properties in a map, then calls
 * build, which passes everything to the private constructor. Java callers use the same Builder
 * through stage interfaces that require kind, id, revision, createdAt, modifiedAt and etag in that
 * order. Only then are the optional labels, annotations, deletedAt and build offered. Equality and
 * hashing cover the named fields only, not the extra properties.
 */
package com.garreza.api.types;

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
 * NON_EMPTY leaves out null values, empty label and annotation maps and an empty deletedAt when
 * writing JSON, so a resource without labels has no labels key at all.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = Resource.Builder.class
)
public final class Resource {
  private final ResourceKind kind;

  private final String id;

  private final int revision;

  private final OffsetDateTime createdAt;

  private final OffsetDateTime modifiedAt;

  private final Map<String, String> labels;

  private final Map<String, String> annotations;

  private final String etag;

  private final Optional<OffsetDateTime> deletedAt;

  /**
   * Holds JSON properties that have no named field; the Builder's any-setter fills it, and
   * getAdditionalProperties writes them back out at the top level.
   */
  private final Map<String, Object> additionalProperties;

  /**
   * Stores each argument as the same reference, with no copying and no null checks; build is the
   * only caller here.
   */
  private Resource(ResourceKind kind, String id, int revision, OffsetDateTime createdAt,
      OffsetDateTime modifiedAt, Map<String, String> labels, Map<String, String> annotations,
      String etag, Optional<OffsetDateTime> deletedAt, Map<String, Object> additionalProperties) {
    this.kind = kind;
    this.id = id;
    this.revision = revision;
    this.createdAt = createdAt;
    this.modifiedAt = modifiedAt;
    this.labels = labels;
    this.annotations = annotations;
    this.etag = etag;
    this.deletedAt = deletedAt;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("kind")
  public ResourceKind getKind() {
    return kind;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("revision")
  public int getRevision() {
    return revision;
  }

  @JsonProperty("created_at")
  public OffsetDateTime getCreatedAt() {
    return createdAt;
  }

  @JsonProperty("modified_at")
  public OffsetDateTime getModifiedAt() {
    return modifiedAt;
  }

  @JsonProperty("labels")
  public Map<String, String> getLabels() {
    return labels;
  }

  @JsonProperty("annotations")
  public Map<String, String> getAnnotations() {
    return annotations;
  }

  @JsonProperty("etag")
  public String getEtag() {
    return etag;
  }

  @JsonProperty("deleted_at")
  public Optional<OffsetDateTime> getDeletedAt() {
    return deletedAt;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof Resource && equalTo((Resource) other);
  }

  @com.fasterxml.jackson.annotation.JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Leaves out additionalProperties, so two resources read from JSON that differ only in an
   * unknown property such as "extra": 1 are equal. Because equals is called on this object's own
   * fields, a null kind, id, createdAt, modifiedAt, etag or map on this side throws
   * NullPointerException.
   */
  private boolean equalTo(Resource other) {
    return kind.equals(other.kind) && id.equals(other.id) && revision == other.revision && createdAt.equals(other.createdAt) && modifiedAt.equals(other.modifiedAt) && labels.equals(other.labels) && annotations.equals(other.annotations) && etag.equals(other.etag) && deletedAt.equals(other.deletedAt);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equalTo compares, so equal resources always get equal hash codes.
    return Objects.hash(this.kind, this.id, this.revision, this.createdAt, this.modifiedAt, this.labels, this.annotations, this.etag, this.deletedAt);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Returns the new Builder typed as KindStage, so the compiler offers only kind or from as the
   * first call.
   */
  public static KindStage builder() {
    return new Builder();
  }

  /**
   * Implements every stage, so one mutable instance runs through the whole chain, each setter
   * returning this under the next stage's type. The stage order binds only Java callers; Jackson
   * calls the annotated setters in whatever order the JSON properties arrive.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements KindStage, IdStage, RevisionStage, CreatedAtStage, ModifiedAtStage, EtagStage, _FinalStage {
    private ResourceKind kind;

    private String id;

    private int revision;

    private OffsetDateTime createdAt;

    private OffsetDateTime modifiedAt;

    private String etag;

    /**
     * Optional parts start empty, so build works when they are never set or when the JSON gives
     * null for them.
     */
    private Optional<OffsetDateTime> deletedAt = Optional.empty();

    /**
     * LinkedHashMap keeps entries in the order they were added, and that is the order they are
     * written back out.
     */
    private Map<String, String> annotations = new LinkedHashMap<>();

    private Map<String, String> labels = new LinkedHashMap<>();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the named fields through the regular setters, so labels and annotations are copied
     * into this builder's own maps rather than shared; additionalProperties are not carried over.
     * Returning Builder instead of a stage lets the caller override any field before build.
     */
    @java.lang.Override
    public Builder from(Resource other) {
      kind(other.getKind());
      id(other.getId());
      revision(other.getRevision());
      createdAt(other.getCreatedAt());
      modifiedAt(other.getModifiedAt());
      labels(other.getLabels());
      annotations(other.getAnnotations());
      etag(other.getEtag());
      deletedAt(other.getDeletedAt());
      return this;
    }

    @java.lang.Override
    @JsonSetter("kind")
    public IdStage kind(ResourceKind kind) {
      this.kind = kind;
      return this;
    }

    @java.lang.Override
    @JsonSetter("id")
    public RevisionStage id(String id) {
      this.id = id;
      return this;
    }

    @java.lang.Override
    @JsonSetter("revision")
    public CreatedAtStage revision(int revision) {
      this.revision = revision;
      return this;
    }

    @java.lang.Override
    @JsonSetter("created_at")
    public ModifiedAtStage createdAt(OffsetDateTime createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    @java.lang.Override
    @JsonSetter("modified_at")
    public EtagStage modifiedAt(OffsetDateTime modifiedAt) {
      this.modifiedAt = modifiedAt;
      return this;
    }

    @java.lang.Override
    @JsonSetter("etag")
    public _FinalStage etag(String etag) {
      this.etag = etag;
      return this;
    }

    /**
     * Optional.of throws NullPointerException for null; to clear the value, pass Optional.empty()
     * to the other overload.
     */
    @java.lang.Override
    public _FinalStage deletedAt(OffsetDateTime deletedAt) {
      this.deletedAt = Optional.of(deletedAt);
      return this;
    }

    /**
     * Nulls.SKIP keeps a JSON null for deleted_at from reaching this setter, so the field keeps
     * its current value, Optional.empty() unless set before.
     */
    @java.lang.Override
    @JsonSetter(
        value = "deleted_at",
        nulls = Nulls.SKIP
    )
    public _FinalStage deletedAt(Optional<OffsetDateTime> deletedAt) {
      this.deletedAt = deletedAt;
      return this;
    }

    /**
     * Adds one entry; a repeated key overwrites, so annotations("a", "1") then annotations("a",
     * "2") leaves a=2.
     */
    @java.lang.Override
    public _FinalStage annotations(String key, String value) {
      this.annotations.put(key, value);
      return this;
    }

    /**
     * Merges into the current entries, so after annotations("a", "1") a call with {b=2} leaves
     * both a=1 and b=2.
     */
    @java.lang.Override
    public _FinalStage putAllAnnotations(Map<String, String> annotations) {
      this.annotations.putAll(annotations);
      return this;
    }

    /**
     * Clears first, so after annotations("a", "1") a call with {b=2} leaves only b=2.
     */
    @java.lang.Override
    @JsonSetter(
        value = "annotations",
        nulls = Nulls.SKIP
    )
    public _FinalStage annotations(Map<String, String> annotations) {
      this.annotations.clear();
      this.annotations.putAll(annotations);
      return this;
    }

    /**
     * Labels follow the same rules as annotations: put overwrites a key, putAllLabels merges, and
     * labels(Map) replaces everything.
     */
    @java.lang.Override
    public _FinalStage labels(String key, String value) {
      this.labels.put(key, value);
      return this;
    }

    @java.lang.Override
    public _FinalStage putAllLabels(Map<String, String> labels) {
      this.labels.putAll(labels);
      return this;
    }

    @java.lang.Override
    @JsonSetter(
        value = "labels",
        nulls = Nulls.SKIP
    )
    public _FinalStage labels(Map<String, String> labels) {
      this.labels.clear();
      this.labels.putAll(labels);
      return this;
    }

    /**
     * No required field is checked here, so any value never set reaches the Resource as null, or 0
     * for revision. The builder's own maps are passed in, not copied.
     */
    @java.lang.Override
    public Resource build() {
      return new Resource(kind, id, revision, createdAt, modifiedAt, labels, annotations, etag, deletedAt, additionalProperties);
    }
  }

  /**
   * Each stage interface exposes only the next required setter; from is offered only here, before
   * any field is set.
   */
  public interface KindStage {
    IdStage kind(ResourceKind kind);

    Builder from(Resource other);
  }

  public interface IdStage {
    RevisionStage id(String id);
  }

  public interface RevisionStage {
    CreatedAtStage revision(int revision);
  }

  public interface CreatedAtStage {
    ModifiedAtStage createdAt(OffsetDateTime createdAt);
  }

  public interface ModifiedAtStage {
    EtagStage modifiedAt(OffsetDateTime modifiedAt);
  }

  public interface EtagStage {
    _FinalStage etag(String etag);
  }

  /**
   * Optional fields may be set any number of times, in any order, before build.
   */
  public interface _FinalStage {
    Resource build();

    _FinalStage labels(Map<String, String> labels);

    _FinalStage putAllLabels(Map<String, String> labels);

    _FinalStage labels(String key, String value);

    _FinalStage annotations(Map<String, String> annotations);

    _FinalStage putAllAnnotations(Map<String, String> annotations);

    _FinalStage annotations(String key, String value);

    _FinalStage deletedAt(Optional<OffsetDateTime> deletedAt);

    _FinalStage deletedAt(OffsetDateTime deletedAt);
  }
}
