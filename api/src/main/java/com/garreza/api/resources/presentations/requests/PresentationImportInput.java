/*
 * Holds the body of a presentation import: a required blob ID plus an optional idempotency key,
 * annotations and labels. builder() returns the Builder typed as BlobIdStage, so blobId must be
 * called before the _FinalStage setters and build() are reachable. Jackson instead drives the
 * Builder class directly through the JsonSetter property names. Serialization omits empty
 * Optionals, and unknown JSON properties collect in additionalProperties, which is echoed on
 * output but ignored by equals and hashCode.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = PresentationImportInput.Builder.class
)
public final class PresentationImportInput {
  private final Optional<String> idempotencyKey;

  /**
   * This is the only field not wrapped in Optional; the staged builder type requires a call to
   * blobId before build() can be reached.
   */
  private final String blobId;

  private final Optional<Map<String, String>> annotations;

  private final Optional<Map<String, String>> labels;

  private final Map<String, Object> additionalProperties;

  private PresentationImportInput(Optional<String> idempotencyKey, String blobId,
      Optional<Map<String, String>> annotations, Optional<Map<String, String>> labels,
      Map<String, Object> additionalProperties) {
    this.idempotencyKey = idempotencyKey;
    this.blobId = blobId;
    this.annotations = annotations;
    this.labels = labels;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Private client-specific string that uniquely identifies the operation.
   */
  @JsonProperty("Idempotency-Key")
  public Optional<String> getIdempotencyKey() {
    return idempotencyKey;
  }

  /**
   * @return Blob ID of the blob to import into this presentation.
   */
  @JsonProperty("blob_id")
  public String getBlobId() {
    return blobId;
  }

  /**
   * @return An optional annotations object to record any additional metadata.
   */
  @JsonProperty("annotations")
  public Optional<Map<String, String>> getAnnotations() {
    return annotations;
  }

  /**
   * @return A set of labels in the form of a key-value map.
   */
  @JsonProperty("labels")
  public Optional<Map<String, String>> getLabels() {
    return labels;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof PresentationImportInput && equalTo((PresentationImportInput) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the four declared fields and leaves additionalProperties out, which matches the
   * fields hashed in hashCode below.
   */
  private boolean equalTo(PresentationImportInput other) {
    return idempotencyKey.equals(other.idempotencyKey) && blobId.equals(other.blobId) && annotations.equals(other.annotations) && labels.equals(other.labels);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.idempotencyKey, this.blobId, this.annotations, this.labels);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Example: builder().blobId("b1").labels(Map.of("env", "dev")).build(); a chain that calls
   * build() before blobId does not compile.
   */
  public static BlobIdStage builder() {
    return new Builder();
  }

  /**
   * First stage: offers only blobId, or from to copy an existing input.
   */
  public interface BlobIdStage {
    _FinalStage blobId(String blobId);

    Builder from(PresentationImportInput other);
  }

  /**
   * Second stage: every optional setter returns _FinalStage again, so the setters can be chained
   * in any order before build().
   */
  public interface _FinalStage {
    PresentationImportInput build();

    _FinalStage idempotencyKey(Optional<String> idempotencyKey);

    _FinalStage idempotencyKey(String idempotencyKey);

    _FinalStage annotations(Optional<Map<String, String>> annotations);

    _FinalStage annotations(Map<String, String> annotations);

    _FinalStage labels(Optional<Map<String, String>> labels);

    _FinalStage labels(Map<String, String> labels);
  }

  /**
   * One object implements both stages, so each setter stores its value and returns this, typed as
   * the next stage.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements BlobIdStage, _FinalStage {
    private String blobId;

    private Optional<Map<String, String>> labels = Optional.empty();

    private Optional<Map<String, String>> annotations = Optional.empty();

    private Optional<String> idempotencyKey = Optional.empty();

    /**
     * Receives the JSON properties that no JsonSetter claims, so they are kept instead of being
     * dropped.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Returns the concrete Builder, so no stage check applies; blobId is copied from the source,
     * but additionalProperties are not.
     */
    @Override
    public Builder from(PresentationImportInput other) {
      idempotencyKey(other.getIdempotencyKey());
      blobId(other.getBlobId());
      annotations(other.getAnnotations());
      labels(other.getLabels());
      return this;
    }

    /**
     * <p>Blob ID of the blob to import into this presentation.</p>
     */
    @java.lang.Override
    @JsonSetter("blob_id")
    public _FinalStage blobId(String blobId) {
      this.blobId = blobId;
      return this;
    }

    /**
     * <p>A set of labels in the form of a key-value map.</p>
     */
    @java.lang.Override
    public _FinalStage labels(Map<String, String> labels) {
      // Optional.of rejects a null map with NullPointerException; the Optional overload accepts
      // Optional.empty() to clear the value.
      this.labels = Optional.of(labels);
      return this;
    }

    /**
     * <p>A set of labels in the form of a key-value map.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "labels",
        nulls = Nulls.SKIP
    )
    public _FinalStage labels(Optional<Map<String, String>> labels) {
      // Jackson's entry point for labels. With Nulls.SKIP a JSON null never reaches this setter,
      // so the previous value stays, which by default is Optional.empty().
      this.labels = labels;
      return this;
    }

    /**
     * <p>An optional annotations object to record any additional metadata.</p>
     */
    @java.lang.Override
    public _FinalStage annotations(Map<String, String> annotations) {
      // Replaces any earlier annotations as a whole; maps from repeated calls are not merged.
      this.annotations = Optional.of(annotations);
      return this;
    }

    /**
     * <p>An optional annotations object to record any additional metadata.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "annotations",
        nulls = Nulls.SKIP
    )
    public _FinalStage annotations(Optional<Map<String, String>> annotations) {
      this.annotations = annotations;
      return this;
    }

    /**
     * <p>Private client-specific string that uniquely identifies the operation.</p>
     */
    @java.lang.Override
    public _FinalStage idempotencyKey(String idempotencyKey) {
      // Like labels, Optional.of here throws NullPointerException when given null.
      this.idempotencyKey = Optional.of(idempotencyKey);
      return this;
    }

    /**
     * <p>Private client-specific string that uniquely identifies the operation.</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "Idempotency-Key",
        nulls = Nulls.SKIP
    )
    public _FinalStage idempotencyKey(Optional<String> idempotencyKey) {
      this.idempotencyKey = idempotencyKey;
      return this;
    }

    @java.lang.Override
    public PresentationImportInput build() {
      // Passes blobId as stored and hands over the builder's additionalProperties map itself
      // rather than a copy.
      return new PresentationImportInput(idempotencyKey, blobId, annotations, labels, additionalProperties);
    }
  }
}
