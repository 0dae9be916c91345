/*
 * Holds the immutable reply to an upload request, read from and written to JSON as blob_id,
 * timeout and upload_uri plus any extra properties. Jackson and Java callers both create it
 * through the nested Builder. The stage interfaces make Java callers set blobId, timeout and
 * uploadUri in that order before build, while Jackson calls the setters in whatever order the JSON
 * gives. Equality and hashing use the three named fields only.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garreza.api.core.ObjectMappers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = UploadResponse.Builder.class
)
public final class UploadResponse {
  private final String blobId;

  /**
   * A JSON reply without timeout never calls its setter, so the builder's default leaves this at
   * 0.
   */
  private final int timeout;

  private final String uploadUri;

  /**
   * Properties other than the three named ones, kept so they are written back out; equals and
   * hashCode ignore them.
   */
  private final Map<String, Object> additionalProperties;

  private UploadResponse(String blobId, int timeout, String uploadUri,
      Map<String, Object> additionalProperties) {
    this.blobId = blobId;
    this.timeout = timeout;
    this.uploadUri = uploadUri;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Identity of the blob.
   */
  @JsonProperty("blob_id")
  public String getBlobId() {
    return blobId;
  }

  /**
   * @return Timeout to finish the upload.
   */
  @JsonProperty("timeout")
  public int getTimeout() {
    return timeout;
  }

  /**
   * @return URI to upload the blob to.
   */
  @JsonProperty("upload_uri")
  public String getUploadUri() {
    return uploadUri;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof UploadResponse && equalTo((UploadResponse) other);
  }

  @com.fasterxml.jackson.annotation.JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares the named fields only, so replies that differ just in an extra property are equal. A
   * null blobId or uploadUri on this side, as when the JSON omits it, makes this throw
   * NullPointerException.
   */
  private boolean equalTo(UploadResponse other) {
    return blobId.equals(other.blobId) && timeout == other.timeout && uploadUri.equals(other.uploadUri);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equalTo compares, so equal replies always share a hash code.
    return Objects.hash(this.blobId, this.timeout, this.uploadUri);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static BlobIdStage builder() {
    return new Builder();
  }

  /**
   * Properties without a named setter go into additionalProperties instead of failing
   * deserialization.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements BlobIdStage, TimeoutStage, UploadUriStage, _FinalStage {
    private String blobId;

    private int timeout;

    private String uploadUri;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the three named fields but not additionalProperties, and returns Builder so any of
     * them can be overridden before build.
     */
    @java.lang.Override
    public Builder from(UploadResponse other) {
      blobId(other.getBlobId());
      timeout(other.getTimeout());
      uploadUri(other.getUploadUri());
      return this;
    }

    @java.lang.Override
    @JsonSetter("blob_id")
    public TimeoutStage blobId(String blobId) {
      this.blobId = blobId;
      return this;
    }

    @java.lang.Override
    @JsonSetter("timeout")
    public UploadUriStage timeout(int timeout) {
      this.timeout = timeout;
      return this;
    }

    @java.lang.Override
    @JsonSetter("upload_uri")
    public _FinalStage uploadUri(String uploadUri) {
      this.uploadUri = uploadUri;
      return this;
    }

    /**
     * Checks nothing, so a field never set reaches the response as null, or 0 for timeout.
     */
    @java.lang.Override
    public UploadResponse build() {
      return new UploadResponse(blobId, timeout, uploadUri, additionalProperties);
    }
  }

  /**
   * Each stage exposes only the next required setter; from is offered only at the start.
   */
  public interface BlobIdStage {
    /**
     * <p>Identity of the blob.</p>
     */
    TimeoutStage blobId(String blobId);

    Builder from(UploadResponse other);
  }

  public interface TimeoutStage {
    /**
     * <p>Timeout to finish the upload.</p>
     */
    UploadUriStage timeout(int timeout);
  }

  public interface UploadUriStage {
    /**
     * <p>URI to upload the blob to.</p>
     */
    _FinalStage uploadUri(String uploadUri);
  }

  public interface _FinalStage {
    UploadResponse build();
  }
}
