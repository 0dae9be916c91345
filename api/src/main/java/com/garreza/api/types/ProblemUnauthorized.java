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
 * 401 UNAUTHORIZED.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemUnauthorized.Builder.class
)
public final class ProblemUnauthorized {
  private final int status;

  private final String title;

  private final String type;

  private final Optional<String> detail;

  private final Optional<String> instance;

  /**
   * Holds unknown JSON fields collected by the builder; it is written back out on serialization
   * but is not part of equals or hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private ProblemUnauthorized(
          int status,
          String title,
          String type,
          Optional<String> detail,
          Optional<String> instance,
          Map<String, Object> additionalProperties) {
    this.status = status;
    this.title = title;
    this.type = type;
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
    return other instanceof ProblemUnauthorized && equalTo((ProblemUnauthorized) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Compares every named field except additionalProperties, so two problems that differ only in
   * extra JSON fields are equal. Throws NullPointerException if title or type is null on this
   * instance.
   */
  private boolean equalTo(ProblemUnauthorized other) {
    return status == other.status
            && title.equals(other.title)
            && type.equals(other.type)
            && detail.equals(other.detail)
            && instance.equals(other.instance);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equalTo compares, keeping equal objects at equal hash codes.
    return Objects.hash(this.status, this.title, this.type, this.detail, this.instance);
  }

  @Override
  public String toString() {
    // Renders the object as JSON through the shared mapper, so NON_EMPTY applies and empty detail
    // or instance values are left out.
    return ObjectMappers.stringify(this);
  }

  /**
   * The builder is returned as StatusStage, so callers must set status, then title, then type
   * before build becomes reachable.
   */
  public static StatusStage builder() {
    return new Builder();
  }

  /**
   * Unknown JSON fields do not fail deserialization; the any-setter map collects them.
   */
  @JsonIgnoreProperties(
          ignoreUnknown = true
  )
  public static final class Builder implements StatusStage, TitleStage, TypeStage, _FinalStage {
    private int status;

    private String title;

    private String type;

    private Optional<String> instance = Optional.empty();

    private Optional<String> detail = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    @Override
    public Builder from(ProblemUnauthorized other) {
      status(other.getStatus());
      title(other.getTitle());
      type(other.getType());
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
    public _FinalStage type(String type) {
      this.type = type;
      return this;
    }

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    @Override
    public _FinalStage instance(String instance) {
      // Optional.of throws NullPointerException on null; pass Optional.empty() to the Optional
      // overload to clear the value.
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
    public ProblemUnauthorized build() {
      // Nothing checks that the required stages were completed when Jackson drives the builder; a
      // JSON body with no title or type builds with null fields.
      return new ProblemUnauthorized(status, title, type, detail, instance, additionalProperties);
    }
  }

  public interface StatusStage {
    /**
     * <p>The integer value of HttpStatus.</p>
     * <p><strong>Required</strong></p>
     */
    TitleStage status(int status);

    Builder from(ProblemUnauthorized other);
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
    _FinalStage type(String type);
  }

  public interface _FinalStage {
    ProblemUnauthorized build();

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
