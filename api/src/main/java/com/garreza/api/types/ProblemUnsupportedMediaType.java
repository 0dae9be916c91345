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
 * 415 UNSUPPORTED_MEDIA_TYPE.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemUnsupportedMediaType.Builder.class
)
public final class ProblemUnsupportedMediaType {
  private final int status;

  private final String title;

  private final String type;

  /**
   * Required like status, title and type; a null value here makes equalTo throw
   * NullPointerException.
   */
  private final String contentType;

  private final Optional<String> detail;

  private final Optional<String> instance;

  /**
   * Holds unknown JSON fields; these are serialized back out but are ignored by equals and
   * hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private ProblemUnsupportedMediaType(
          int status,
          String title,
          String type,
          String contentType,
          Optional<String> detail,
          Optional<String> instance,
          Map<String, Object> additionalProperties) {
    this.status = status;
    this.title = title;
    this.type = type;
    this.contentType = contentType;
    this.detail = detail;
    this.instance = instance;
    this.additionalProperties = additionalProperties;
  }

  /**
   * The integer value of HttpStatus.
   * @return The integer value of HttpStatus.
   */
  @JsonProperty("status")
  public int getStatus() {
    return status;
  }

  /**
   * A short, human-readable summary of the problem type.
   * @return A short, human-readable summary of the problem type.
   */
  @JsonProperty("title")
  public String getTitle() {
    return title;
  }

  /**
   * The type of the problem.
   * @return The type of the problem.
   */
  @JsonProperty("type")
  public String getType() {
    return type;
  }

  /**
   * The Content-Type header field of the request.
   * @return The Content-Type header field of the request.
   */
  @JsonProperty("content_type")
  public String getContentType() {
    return contentType;
  }

  /**
   * A human-readable explanation specific to this occurrence of the problem.
   * @return A human-readable explanation specific to this occurrence of the problem.
   */
  @JsonProperty("detail")
  public Optional<String> getDetail() {
    return detail;
  }

  /**
   * A URI reference that identifies the specific occurrence of the problem.
   * @return A URI reference that identifies the specific occurrence of the problem.
   */
  @JsonProperty("instance")
  public Optional<String> getInstance() {
    return instance;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof ProblemUnsupportedMediaType && equalTo((ProblemUnsupportedMediaType) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares all named fields including contentType but not additionalProperties, and dereferences
   * title, type and contentType without null checks.
   */
  private boolean equalTo(ProblemUnsupportedMediaType other) {
    return status == other.status
            && title.equals(other.title)
            && type.equals(other.type)
            && contentType.equals(other.contentType)
            && detail.equals(other.detail)
            && instance.equals(other.instance);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equalTo compares, so equal objects always hash alike.
    return Objects.hash(this.status, this.title, this.type, this.contentType, this.detail, this.instance);
  }

  @Override
  public String toString() {
    // Serializes through the shared mapper, where NON_EMPTY drops empty Optionals and an empty
    // additionalProperties map.
    return ObjectMappers.stringify(this);
  }

  /**
   * Staged order is status, title, type, contentType; build only becomes reachable after
   * contentType.
   */
  public static StatusStage builder() {
    return new Builder();
  }

  /**
   * Extra JSON fields do not make deserialization fail; the any-setter map keeps them.
   */
  @JsonIgnoreProperties(
          ignoreUnknown = true
  )
  public static final class Builder implements StatusStage, TitleStage, TypeStage, ContentTypeStage, _FinalStage {
    private int status;

    private String title;

    private String type;

    private String contentType;

    private Optional<String> instance = Optional.empty();

    private Optional<String> detail = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    @Override
    public Builder from(ProblemUnsupportedMediaType other) {
      status(other.getStatus());
      title(other.getTitle());
      type(other.getType());
      contentType(other.getContentType());
      detail(other.getDetail());
      instance(other.getInstance());
      return this;
    }

    /**
     * <p>The integer value of HttpStatus.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("status")
    public TitleStage status(int status) {
      this.status = status;
      return this;
    }

    /**
     * <p>A short, human-readable summary of the problem type.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("title")
    public TypeStage title(String title) {
      this.title = title;
      return this;
    }

    /**
     * <p>The type of the problem.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("type")
    public ContentTypeStage type(String type) {
      this.type = type;
      return this;
    }

    /**
     * <p>The Content-Type header field of the request.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("content_type")
    public _FinalStage contentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    @Override
    public _FinalStage instance(String instance) {
      // Throws NullPointerException on null through Optional.of; use the Optional overload for an
      // absent value.
      this.instance = Optional.of(instance);
      return this;
    }

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    @Override
    @JsonSetter(
            value = "instance",
            nulls = Nulls.SKIP
    )
    public _FinalStage instance(Optional<String> instance) {
      this.instance = instance;
      return this;
    }

    /**
     * <p>A human-readable explanation specific to this occurrence of the problem.</p>
     */
    @Override
    public _FinalStage detail(String detail) {
      this.detail = Optional.of(detail);
      return this;
    }

    /**
     * <p>A human-readable explanation specific to this occurrence of the problem.</p>
     */
    @Override
    @JsonSetter(
            value = "detail",
            nulls = Nulls.SKIP
    )
    public _FinalStage detail(Optional<String> detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public ProblemUnsupportedMediaType build() {
      // When built by Jackson, required fields missing from the JSON stay null or 0 and are not
      // rejected here.
      return new ProblemUnsupportedMediaType(status, title, type, contentType, detail, instance, additionalProperties);
    }
  }

  public interface StatusStage {
    /**
     * <p>The integer value of HttpStatus.</p>
     * <p><strong>Required</strong></p>
     */
    TitleStage status(int status);

    Builder from(ProblemUnsupportedMediaType other);
  }

  public interface TitleStage {
    /**
     * <p>A short, human-readable summary of the problem type.</p>
     * <p><strong>Required</strong></p>
     */
    TypeStage title(String title);
  }

  public interface TypeStage {
    /**
     * <p>The type of the problem.</p>
     * <p><strong>Required</strong></p>
     */
    ContentTypeStage type(String type);
  }

  /**
   * Extra stage between type and the final stage, making contentType mandatory when built in code.
   */
  public interface ContentTypeStage {
    /**
     * <p>The Content-Type header field of the request.</p>
     * <p><strong>Required</strong></p>
     */
    _FinalStage contentType(String contentType);
  }

  public interface _FinalStage {
    ProblemUnsupportedMediaType build();

    /**
     * <p>A human-readable explanation specific to this occurrence of the problem.</p>
     */
    _FinalStage detail(Optional<String> detail);

    /**
     * <p>A human-readable explanation specific to this occurrence of the problem.</p>
     */
    _FinalStage detail(String detail);

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    _FinalStage instance(Optional<String> instance);

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    _FinalStage instance(String instance);
  }
}
