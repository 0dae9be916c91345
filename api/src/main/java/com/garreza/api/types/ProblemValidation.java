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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Problem details for a request that failed validation.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
        builder = ProblemValidation.Builder.class
)
public final class ProblemValidation {
  private final int status;

  private final String title;

  private final HttpRequestPart request;

  private final String schema;

  /**
   * Unlike the other fields, errors is optional in the staged builder and defaults to an empty
   * list.
   */
  private final List<ValidationError> errors;

  private final Optional<String> detail;

  private final Optional<String> instance;

  private final Map<String, Object> additionalProperties;

  private ProblemValidation(
          int status,
          String title,
          HttpRequestPart request,
          String schema,
          List<ValidationError> errors,
          Optional<String> detail,
          Optional<String> instance,
          Map<String, Object> additionalProperties) {
    this.status = status;
    this.title = title;
    this.request = request;
    this.schema = schema;
    this.errors = errors;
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
   * The request part that has an incorrect value.
   * @return The request part that has an incorrect value.
   */
  @JsonProperty("request")
  public HttpRequestPart getRequest() {
    return request;
  }

  /**
   * The schema the request was validated against.
   * @return The schema the request was validated against.
   */
  @JsonProperty("schema")
  public String getSchema() {
    return schema;
  }

  /**
   * The list of validation errors.
   * @return The list of validation errors.
   */
  @JsonProperty("errors")
  public List<ValidationError> getErrors() {
    return errors;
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
    return other instanceof ProblemValidation && equalTo((ProblemValidation) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * additionalProperties is left out of the comparison; request, schema and errors are
   * dereferenced, so a null in any of them throws NullPointerException.
   */
  private boolean equalTo(ProblemValidation other) {
    return status == other.status
            && title.equals(other.title)
            && request.equals(other.request)
            && schema.equals(other.schema)
            && errors.equals(other.errors)
            && detail.equals(other.detail)
            && instance.equals(other.instance);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equalTo compares, so equal objects hash alike.
    return Objects.hash(this.status, this.title, this.request, this.schema, this.errors, this.detail, this.instance);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Staged order is status, title, request, schema; errors, detail and instance are set afterward
   * on the final stage.
   */
  public static StatusStage builder() {
    return new Builder();
  }

  /**
   * Unknown JSON fields are collected into additionalProperties and do not fail deserialization.
   */
  @JsonIgnoreProperties(
          ignoreUnknown = true
  )
  public static final class Builder implements StatusStage, TitleStage, RequestStage, SchemaStage, _FinalStage {
    private int status;

    private String title;

    private HttpRequestPart request;

    private String schema;

    private Optional<String> instance = Optional.empty();

    private Optional<String> detail = Optional.empty();

    /**
     * The builder owns this list and hands it to the object without copying, so adding errors
     * after build also changes objects already built.
     */
    private List<ValidationError> errors = new ArrayList<ValidationError>();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    @Override
    public Builder from(ProblemValidation other) {
      status(other.getStatus());
      title(other.getTitle());
      request(other.getRequest());
      schema(other.getSchema());
      // errors() clears and refills the builder's own list, so the source object's list is copied,
      // not shared.
      errors(other.getErrors());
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
    public RequestStage title(String title) {
      this.title = title;
      return this;
    }

    /**
     * <p>The request part that has an incorrect value.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("request")
    public SchemaStage request(HttpRequestPart request) {
      this.request = request;
      return this;
    }

    /**
     * <p>The schema the request was validated against.</p>
     * <p><strong>Required</strong></p>
     */
    @Override
    @JsonSetter("schema")
    public _FinalStage schema(String schema) {
      this.schema = schema;
      return this;
    }

    /**
     * <p>A URI reference that identifies the specific occurrence of the problem.</p>
     */
    @Override
    public _FinalStage instance(String instance) {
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

    /**
     * <p>The list of validation errors.</p>
     */
    @Override
    public _FinalStage addAllErrors(List<ValidationError> errors) {
      // Appends to the current errors; a null argument throws NullPointerException.
      this.errors.addAll(errors);
      return this;
    }

    /**
     * <p>The list of validation errors.</p>
     */
    @Override
    public _FinalStage addErrors(ValidationError errors) {
      this.errors.add(errors);
      return this;
    }

    /**
     * <p>The list of validation errors.</p>
     */
    @Override
    @JsonSetter(
            value = "errors",
            nulls = Nulls.SKIP
    )
    public _FinalStage errors(List<ValidationError> errors) {
      // Clearing first gives replace semantics, unlike addAllErrors. Example: errors [a] followed
      // by errors([b, c]) gives [b, c].
      this.errors.clear();
      this.errors.addAll(errors);
      return this;
    }

    @Override
    public ProblemValidation build() {
      // Required stages are not checked when Jackson builds the object, so JSON missing request or
      // schema leaves those fields null.
      return new ProblemValidation(
              status,
              title,
              request,
              schema,
              errors,
              detail,
              instance,
              additionalProperties
      );
    }
  }

  public interface StatusStage {
    /**
     * <p>The integer value of HttpStatus.</p>
     * <p><strong>Required</strong></p>
     */
    TitleStage status(int status);

    Builder from(ProblemValidation other);
  }

  public interface TitleStage {
    /**
     * <p>A short, human-readable summary of the problem type.</p>
     * <p><strong>Required</strong></p>
     */
    RequestStage title(String title);
  }

  public interface RequestStage {
    /**
     * <p>The request part that has an incorrect value.</p>
     * <p><strong>Required</strong></p>
     */
    SchemaStage request(HttpRequestPart request);
  }

  public interface SchemaStage {
    /**
     * <p>The schema the request was validated against.</p>
     * <p><strong>Required</strong></p>
     */
    _FinalStage schema(String schema);
  }

  public interface _FinalStage {
    ProblemValidation build();

    /**
     * <p>The list of validation errors.</p>
     */
    _FinalStage errors(List<ValidationError> errors);

    /**
     * <p>The list of validation errors.</p>
     */
    _FinalStage addErrors(ValidationError errors);

    /**
     * <p>The list of validation errors.</p>
     */
    _FinalStage addAllErrors(List<ValidationError> errors);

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
