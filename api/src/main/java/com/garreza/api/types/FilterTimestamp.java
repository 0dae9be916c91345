/*
 * Represents one timestamp comparison as a tagged union: a private Value holds a single operator
 * variant, chosen either by a static factory or by Jackson from the JSON "operator" property.
 * Jackson reads a Value using the polymorphic settings on that interface and hands it to the
 * delegating constructor, and serialization goes back out through getValue. Each known variant
 * wraps one payload whose properties sit unwrapped beside "operator"; an operator with no matching
 * variant falls to _UnknownValue. Callers either test with an is method and read with the matching
 * get method, or pass a Visitor so that each case lands in its own method.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;
import java.util.Optional;

public final class FilterTimestamp {
  /**
   * Set once at construction and never reassigned; every is, get and visit method reads only this
   * field, so the variant's class alone decides which operator the object holds.
   */
  private final Value value;

  /**
   * Jackson first reads the whole JSON object as a Value and passes the result here; being
   * private, this constructor leaves the static factories as the only other way in.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  private FilterTimestamp(Value value) {
    this.value = value;
  }

  /**
   * Double dispatch: the variant's own visit calls the one Visitor method for its operator, so a
   * caller covers every case, unknown operators included, without casts.
   */
  public <T> T visit(Visitor<T> visitor) {
    return value.visit(visitor);
  }

  /**
   * Each factory wraps its payload in the matching variant and stores it as given, with no null
   * check.
   */
  public static FilterTimestamp between(FilterTimestampBetween value) {
    return new FilterTimestamp(new BetweenValue(value));
  }

  public static FilterTimestamp equal(FilterTimestampEqual value) {
    return new FilterTimestamp(new EqualValue(value));
  }

  public static FilterTimestamp greaterThan(FilterTimestampGreaterThan value) {
    return new FilterTimestamp(new GreaterThanValue(value));
  }

  public static FilterTimestamp greaterThanOrEqual(FilterTimestampGreaterThanOrEqual value) {
    return new FilterTimestamp(new GreaterThanOrEqualValue(value));
  }

  public static FilterTimestamp lessThan(FilterTimestampLessThan value) {
    return new FilterTimestamp(new LessThanValue(value));
  }

  public static FilterTimestamp lessThanOrEqual(FilterTimestampLessThanOrEqual value) {
    return new FilterTimestamp(new LessThanOrEqualValue(value));
  }

  public static FilterTimestamp notEqual(FilterTimestampNotEqual value) {
    return new FilterTimestamp(new NotEqualValue(value));
  }

  /**
   * The is checks test the runtime class of value, and the variant classes are distinct final
   * classes, so at most one of them returns true for a given object.
   */
  public boolean isBetween() {
    return value instanceof BetweenValue;
  }

  public boolean isEqual() {
    return value instanceof EqualValue;
  }

  public boolean isGreaterThan() {
    return value instanceof GreaterThanValue;
  }

  public boolean isGreaterThanOrEqual() {
    return value instanceof GreaterThanOrEqualValue;
  }

  public boolean isLessThan() {
    return value instanceof LessThanValue;
  }

  public boolean isLessThanOrEqual() {
    return value instanceof LessThanOrEqualValue;
  }

  public boolean isNotEqual() {
    return value instanceof NotEqualValue;
  }

  public boolean _isUnknown() {
    return value instanceof _UnknownValue;
  }

  /**
   * Each getter returns the payload only when the is check for the same operator holds, and an
   * empty Optional otherwise; Optional.of needs a non-null payload here.
   */
  public Optional<FilterTimestampBetween> getBetween() {
    if (isBetween()) {
      return Optional.of(((BetweenValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampEqual> getEqual() {
    if (isEqual()) {
      return Optional.of(((EqualValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampGreaterThan> getGreaterThan() {
    if (isGreaterThan()) {
      return Optional.of(((GreaterThanValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampGreaterThanOrEqual> getGreaterThanOrEqual() {
    if (isGreaterThanOrEqual()) {
      return Optional.of(((GreaterThanOrEqualValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampLessThan> getLessThan() {
    if (isLessThan()) {
      return Optional.of(((LessThanValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampLessThanOrEqual> getLessThanOrEqual() {
    if (isLessThanOrEqual()) {
      return Optional.of(((LessThanOrEqualValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampNotEqual> getNotEqual() {
    if (isNotEqual()) {
      return Optional.of(((NotEqualValue) value).value);
    }
    return Optional.empty();
  }

  /**
   * Uses ofNullable because an unknown variant read from JSON may lack a "value" property; then
   * the result is empty, just as it is for a known operator.
   */
  public Optional<Object> _getUnknown() {
    if (_isUnknown()) {
      return Optional.ofNullable(((_UnknownValue) value).value);
    }
    return Optional.empty();
  }

  /**
   * On serialization the held variant is written in place of this wrapper, so the JSON shape is
   * the variant's own.
   */
  @JsonValue
  private Value getValue() {
    return this.value;
  }

  /**
   * The type id is read from "operator", and visible=true also passes that property to the chosen
   * class, which _UnknownValue needs for its type field. A missing or unlisted operator selects
   * defaultImpl instead of failing, and ignoreUnknown drops properties the chosen class does not
   * use.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "operator",
      visible = true,
      defaultImpl = FilterTimestamp._UnknownValue.class
  )
  @JsonSubTypes({
      // Each listed subtype takes its type id from its own @JsonTypeName, so a new operator needs
      // both an entry here and that annotation on its class.
      @JsonSubTypes.Type(
          value = FilterTimestamp.BetweenValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.EqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.GreaterThanValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.GreaterThanOrEqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.LessThanValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.LessThanOrEqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestamp.NotEqualValue.class
      )
  })
  private interface Value {
    <T> T visit(FilterTimestamp.Visitor<T> visitor);
  }

  /**
   * The id "BETWEEN" in "operator" selects this variant; the other known variants below repeat
   * this pattern with their own id and payload type.
   */
  @JsonTypeName("BETWEEN")
  private static final class BetweenValue implements FilterTimestamp.Value {
    /**
     * Flattens the payload into the same JSON object, e.g.
     * {"operator":"BETWEEN","left":...,"right":...} rather than nesting it under a key; the field
     * is non-final so Jackson can set it after creation.
     */
    @JsonUnwrapped
    private FilterTimestampBetween value;

    /**
     * Jackson creates the variant through this empty creator and then fills value through the
     * unwrapped properties; the one-argument constructor serves only the factories.
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private BetweenValue() {
    }

    private BetweenValue(FilterTimestampBetween value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitBetween(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      // Equal only to the same variant class with an equal payload; equalTo calls equals on
      // this.value, so it expects the payload to be set.
      return other instanceof FilterTimestamp.BetweenValue && this.equalTo((FilterTimestamp.BetweenValue) other);
    }

    private boolean equalTo(FilterTimestamp.BetweenValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      // The text names the wrapper but not the operator, so the variant shows only through the
      // payload's own toString.
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  /**
   * The "EQUAL" variant, read, written, visited and compared like BetweenValue.
   */
  @JsonTypeName("EQUAL")
  private static final class EqualValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private EqualValue() {
    }

    private EqualValue(FilterTimestampEqual value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.EqualValue && this.equalTo((FilterTimestamp.EqualValue) other);
    }

    private boolean equalTo(FilterTimestamp.EqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  /**
   * The "GREATER_THAN" variant, following the same pattern.
   */
  @JsonTypeName("GREATER_THAN")
  private static final class GreaterThanValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampGreaterThan value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private GreaterThanValue() {
    }

    private GreaterThanValue(FilterTimestampGreaterThan value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitGreaterThan(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.GreaterThanValue && this.equalTo((FilterTimestamp.GreaterThanValue) other);
    }

    private boolean equalTo(FilterTimestamp.GreaterThanValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  @JsonTypeName("GREATER_THAN_OR_EQUAL")
  private static final class GreaterThanOrEqualValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampGreaterThanOrEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private GreaterThanOrEqualValue() {
    }

    private GreaterThanOrEqualValue(FilterTimestampGreaterThanOrEqual value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitGreaterThanOrEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.GreaterThanOrEqualValue && this.equalTo((FilterTimestamp.GreaterThanOrEqualValue) other);
    }

    private boolean equalTo(FilterTimestamp.GreaterThanOrEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  /**
   * The "LESS_THAN" variant, following the same pattern.
   */
  @JsonTypeName("LESS_THAN")
  private static final class LessThanValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampLessThan value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private LessThanValue() {
    }

    private LessThanValue(FilterTimestampLessThan value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitLessThan(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.LessThanValue && this.equalTo((FilterTimestamp.LessThanValue) other);
    }

    private boolean equalTo(FilterTimestamp.LessThanValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  @JsonTypeName("LESS_THAN_OR_EQUAL")
  private static final class LessThanOrEqualValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampLessThanOrEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private LessThanOrEqualValue() {
    }

    private LessThanOrEqualValue(FilterTimestampLessThanOrEqual value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitLessThanOrEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.LessThanOrEqualValue && this.equalTo((FilterTimestamp.LessThanOrEqualValue) other);
    }

    private boolean equalTo(FilterTimestamp.LessThanOrEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  /**
   * The "NOT_EQUAL" variant, following the same pattern.
   */
  @JsonTypeName("NOT_EQUAL")
  private static final class NotEqualValue implements FilterTimestamp.Value {
    @JsonUnwrapped
    private FilterTimestampNotEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private NotEqualValue() {
    }

    private NotEqualValue(FilterTimestampNotEqual value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor.visitNotEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp.NotEqualValue && this.equalTo((FilterTimestamp.NotEqualValue) other);
    }

    private boolean equalTo(FilterTimestamp.NotEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestamp{" + "value: " + this.value + "}";
    }
  }

  /**
   * Fallback for an operator that is not listed, or that is absent; it keeps the raw operator
   * string and the "value" property as Jackson reads it, such as a map for a JSON object or a
   * String for a JSON string.
   */
  private static final class _UnknownValue implements FilterTimestamp.Value {
    private String type;

    /**
     * When this variant is serialized, this object stands in for it rather than its two fields.
     */
    @JsonValue
    private Object value;

    /**
     * Keeps the unknown "operator" as type and its "value".
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private _UnknownValue(@JsonProperty("operator") String type, @JsonProperty("value") Object value) {
      this.type = type;
      this.value = value;
    }

    /**
     * Passes only the raw value, not the operator string, so a visitor cannot tell which unknown
     * operator arrived.
     */
    public <T> T visit(FilterTimestamp.Visitor<T> visitor) {
      return visitor._visitUnknown(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestamp._UnknownValue && this.equalTo((FilterTimestamp._UnknownValue) other);
    }

    private boolean equalTo(FilterTimestamp._UnknownValue other) {
      // Null-safe, since "operator" and "value" may be absent.
      return Objects.equals(this.type, other.type) && Objects.equals(this.value, other.value);
    }

    public int hashCode() {
      return Objects.hash(this.type, this.value);
    }

    /**
     * Unlike the known variants, includes the operator string, since here no payload type
     * identifies the case.
     */
    public String toString() {
      return "FilterTimestamp{" + "type: " + this.type + ", value: " + this.value + "}";
    }
  }

  /**
   * Each variant maps to one method here, so adding an operator means adding a method that every
   * implementation must then supply.
   */
  public interface Visitor<T> {
    T visitBetween(FilterTimestampBetween value);

    T visitEqual(FilterTimestampEqual value);

    T visitGreaterThan(FilterTimestampGreaterThan value);

    T visitGreaterThanOrEqual(FilterTimestampGreaterThanOrEqual value);

    T visitLessThan(FilterTimestampLessThan value);

    T visitLessThanOrEqual(FilterTimestampLessThanOrEqual value);

    T visitNotEqual(FilterTimestampNotEqual value);

    /**
     * Receives the unknown variant's "value" property as read, possibly null, not the operator
     * name.
     */
    T _visitUnknown(Object unknownType);
  }
}
