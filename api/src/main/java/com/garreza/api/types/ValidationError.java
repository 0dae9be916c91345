/*
 * Describes one validation failure as a location and a message, optionally with a list of nested
 * failures of the same type, so one value can form a tree. JSON is read through the nested
 * Builder, which Jackson also uses for each nested element of errors. Java callers must set
 * location, then message, before the optional errors and build. equals and hashCode walk the whole
 * tree through list equality and leave out extra properties.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonDeserialize(
    builder = ValidationError.Builder.class
)
public final class ValidationError {
  private final String location;

  private final String message;

  /**
   * Empty when no list was given. Optional.of an empty list is a different value, so an error
   * built with errors(List.of()) is not equal to one built without errors.
   */
  private final Optional<List<ValidationError>> errors;

  private final Map<String, Object> additionalProperties;

  private ValidationError(String location, String message,
      Optional<List<ValidationError>> errors, Map<String, Object> additionalProperties) {
    this.location = location;
    this.message = message;
    this.errors = errors;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Error location.
   */
  @JsonProperty("location")
  public String getLocation() {
    return location;
  }

  /**
   * @return Error message.
   */
  @JsonProperty("message")
  public String getMessage() {
    return message;
  }

  /**
   * @return List of errors aligned with the location
   */
  @JsonProperty("errors")
  public Optional<List<ValidationError>> getErrors() {
    return errors;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof ValidationError && equalTo((ValidationError) other);
  }

  @com.fasterxml.jackson.annotation.JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Comparing errors compares the Optionals and then the lists element by element, which calls
   * back into this method for each nested error. location and message must be non-null on this
   * side, or this throws NullPointerException.
   */
  private boolean equalTo(ValidationError other) {
    return location.equals(other.location) && message.equals(other.message) && errors.equals(other.errors);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equalTo compares; for a nested list this hashes every element,
    // recursing through the tree.
    return Objects.hash(this.location, this.message, this.errors);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static LocationStage builder() {
    return new Builder();
  }

  /**
   * Properties without a named setter are collected in additionalProperties rather than failing
   * deserialization.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements LocationStage, MessageStage, _FinalStage {
    private String location;

    private String message;

    /**
     * Starts empty, so build works when errors is never set.
     */
    private Optional<List<ValidationError>> errors = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Stores the same Optional, and so the same list, as the source rather than a copy; extra
     * properties are not carried over.
     */
    @java.lang.Override
    public Builder from(ValidationError other) {
      location(other.getLocation());
      message(other.getMessage());
      errors(other.getErrors());
      return this;
    }

    @java.lang.Override
    @JsonSetter("location")
    public MessageStage location(String location) {
      this.location = location;
      return this;
    }

    @java.lang.Override
    @JsonSetter("message")
    public _FinalStage message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Optional.of throws NullPointerException for a null list; pass Optional.empty() to the other
     * overload to leave errors unset.
     */
    @java.lang.Override
    public _FinalStage errors(List<ValidationError> errors) {
      this.errors = Optional.of(errors);
      return this;
    }

    /**
     * Nulls.SKIP keeps a JSON "errors": null from calling this setter, so the field stays
     * Optional.empty().
     */
    @java.lang.Override
    @JsonSetter(
        value = "errors",
        nulls = Nulls.SKIP
    )
    public _FinalStage errors(Optional<List<ValidationError>> errors) {
      this.errors = errors;
      return this;
    }

    /**
     * Hands over the stored values as they are, with no null checks on location or message.
     */
    @java.lang.Override
    public ValidationError build() {
      return new ValidationError(location, message, errors, additionalProperties);
    }
  }

  /**
   * The stages force location before message; from is offered only at the start.
   */
  public interface LocationStage {
    /**
     * <p>Error location.</p>
     */
    MessageStage location(String location);

    Builder from(ValidationError other);
  }

  public interface MessageStage {
    /**
     * <p>Error message.</p>
     */
    _FinalStage message(String message);
  }

  public interface _FinalStage {
    ValidationError build();

    /**
     * <p>List of errors aligned with the location</p>
     */
    _FinalStage errors(Optional<List<ValidationError>> errors);

    _FinalStage errors(List<ValidationError> errors);
  }
}
