/*
 * Holds one integer filter condition, chosen by the JSON "operator" name, and maps it to and from
 * JSON with Jackson. On input, the delegating constructor has Jackson first build a private Value
 * variant from the "operator" discriminator and then wrap it. On output, getValue hands the
 * variant back, so the JSON takes the variant's own shape. Each of the seven known variants
 * carries one typed payload whose fields sit beside "operator", and any other operator name lands
 * in the unknown variant. Callers branch with the is/get pairs, or with visit and a Visitor, which
 * gives each case its own handler method.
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

public final class FilterInteger {
  /**
   * The chosen variant; it is set once in the constructor and never reassigned, so an instance
   * never changes which operator it holds.
   */
  private final Value value;

  /**
   * Jackson passes the whole JSON object here as a Value, so the polymorphic lookup on Value picks
   * the variant before it is wrapped.
   */
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  private FilterInteger(Value value) {
    this.value = value;
  }

  /**
   * Double dispatch: the held variant calls the one Visitor method for its own type, so the caller
   * gets a compile-time handler for every operator plus the unknown case.
   */
  public <T> T visit(Visitor<T> visitor) {
    return value.visit(visitor);
  }

  /**
   * The static factories are the only way to build a known variant in code; an unknown variant
   * comes only from JSON.
   */
  public static FilterInteger between(FilterIntegerBetween value) {
    return new FilterInteger(new BetweenValue(value));
  }

  public static FilterInteger equal(FilterIntegerEqual value) {
    return new FilterInteger(new EqualValue(value));
  }

  public static FilterInteger greaterThan(FilterIntegerGreaterThan value) {
    return new FilterInteger(new GreaterThanValue(value));
  }

  public static FilterInteger greaterThanOrEqual(FilterIntegerGreaterThanOrEqual value) {
    return new FilterInteger(new GreaterThanOrEqualValue(value));
  }

  public static FilterInteger lessThan(FilterIntegerLessThan value) {
    return new FilterInteger(new LessThanValue(value));
  }

  public static FilterInteger lessThanOrEqual(FilterIntegerLessThanOrEqual value) {
    return new FilterInteger(new LessThanOrEqualValue(value));
  }

  public static FilterInteger notEqual(FilterIntegerNotEqual value) {
    return new FilterInteger(new NotEqualValue(value));
  }

  /**
   * Each is-check tests the runtime class of the held variant, so at most one of the eight checks,
   * counting _isUnknown, is true for an instance.
   */
  public boolean isBetween() {
    return this.value instanceof BetweenValue;
  }

  public boolean isEqual() {
    return this.value instanceof EqualValue;
  }

  public boolean isGreaterThan() {
    return this.value instanceof GreaterThanValue;
  }

  public boolean isGreaterThanOrEqual() {
    return this.value instanceof GreaterThanOrEqualValue;
  }

  public boolean isLessThan() {
    return this.value instanceof LessThanValue;
  }

  public boolean isLessThanOrEqual() {
    return this.value instanceof LessThanOrEqualValue;
  }

  public boolean isNotEqual() {
    return this.value instanceof NotEqualValue;
  }

  /**
   * True when "operator" was missing or named none of the seven registered type names, because the
   * unknown variant is the Value default.
   */
  public boolean _isUnknown() {
    return this.value instanceof _UnknownValue;
  }

  /**
   * Each getter pairs with its is-check: the cast runs only after the check passes, so a different
   * operator yields empty instead of a ClassCastException.
   */
  public Optional<FilterIntegerBetween> getBetween() {
    if (isBetween()) {
      return Optional.of(((BetweenValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerEqual> getEqual() {
    if (isEqual()) {
      return Optional.of(((EqualValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerGreaterThan> getGreaterThan() {
    if (isGreaterThan()) {
      return Optional.of(((GreaterThanValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerGreaterThanOrEqual> getGreaterThanOrEqual() {
    if (isGreaterThanOrEqual()) {
      return Optional.of(((GreaterThanOrEqualValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerLessThan> getLessThan() {
    if (isLessThan()) {
      return Optional.of(((LessThanValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerLessThanOrEqual> getLessThanOrEqual() {
    if (isLessThanOrEqual()) {
      return Optional.of(((LessThanOrEqualValue) this.value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterIntegerNotEqual> getNotEqual() {
    if (isNotEqual()) {
      return Optional.of(((NotEqualValue) this.value).value);
    }
    return Optional.empty();
  }

  /**
   * Empty for every known operator, and for an unknown one without a "value".
   */
  public Optional<Object> _getUnknown() {
    if (_isUnknown()) {
      return Optional.ofNullable(((_UnknownValue) this.value).value);
    }
    return Optional.empty();
  }

  /**
   * Serialization writes the inner variant in place of this wrapper, so the JSON carries the
   * operator and payload fields with no extra nesting level.
   */
  @JsonValue
  private Value getValue() {
    return this.value;
  }

  /**
   * The type name is read from and written to "operator". Setting visible=true keeps that property
   * in the input, so the unknown variant's constructor can still read it. Setting defaultImpl
   * sends unmatched names to that variant instead of failing.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "operator",
      visible = true,
      defaultImpl = _UnknownValue.class
  )
  @JsonSubTypes({
      // Each listed class takes its name from its @JsonTypeName, so a new operator needs an entry
      // here as well as a matching Visitor method.
      @JsonSubTypes.Type(BetweenValue.class),
      @JsonSubTypes.Type(EqualValue.class),
      @JsonSubTypes.Type(GreaterThanValue.class),
      @JsonSubTypes.Type(GreaterThanOrEqualValue.class),
      @JsonSubTypes.Type(LessThanValue.class),
      @JsonSubTypes.Type(LessThanOrEqualValue.class),
      @JsonSubTypes.Type(NotEqualValue.class)
  })
  @JsonIgnoreProperties(ignoreUnknown = true)
  private interface Value {
    <T> T visit(Visitor<T> visitor);
  }

  /**
   * Example: {"operator":"BETWEEN","left":1,"right":5} picks this class, and the unwrapped payload
   * reads left 1 and right 5 from the same object.
   */
  @JsonTypeName("BETWEEN")
  private static final class BetweenValue implements Value {
    /**
     * Unwrapped so the payload's fields sit at the same level as "operator" rather than inside a
     * nested object.
     */
    @JsonUnwrapped
    private FilterIntegerBetween value;

    /**
     * This no-argument creator lets Jackson create the variant and then fill the unwrapped field;
     * the one-argument constructor serves the static factories.
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private BetweenValue() {
    }

    private BetweenValue(FilterIntegerBetween value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitBetween(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      // Equal only to another BetweenValue with an equal payload; a variant of a different
      // operator is never equal, even with a matching payload.
      return other instanceof BetweenValue && equalTo((BetweenValue) other);
    }

    private boolean equalTo(BetweenValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      // Uses the outer class name and omits the operator name.
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  /**
   * The six variants from here on follow the BetweenValue layout and differ only in type name,
   * payload type and the Visitor method they call.
   */
  @JsonTypeName("EQUAL")
  private static final class EqualValue implements Value {
    @JsonUnwrapped
    private FilterIntegerEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private EqualValue() {
    }

    private EqualValue(FilterIntegerEqual value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitEqual(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof EqualValue && equalTo((EqualValue) other);
    }

    private boolean equalTo(EqualValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  @JsonTypeName("GREATER_THAN")
  private static final class GreaterThanValue implements Value {
    @JsonUnwrapped
    private FilterIntegerGreaterThan value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private GreaterThanValue() {
    }

    private GreaterThanValue(FilterIntegerGreaterThan value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitGreaterThan(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof GreaterThanValue && equalTo((GreaterThanValue) other);
    }

    private boolean equalTo(GreaterThanValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  @JsonTypeName("GREATER_THAN_OR_EQUAL")
  private static final class GreaterThanOrEqualValue implements Value {
    @JsonUnwrapped
    private FilterIntegerGreaterThanOrEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private GreaterThanOrEqualValue() {
    }

    private GreaterThanOrEqualValue(FilterIntegerGreaterThanOrEqual value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitGreaterThanOrEqual(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof GreaterThanOrEqualValue && equalTo((GreaterThanOrEqualValue) other);
    }

    private boolean equalTo(GreaterThanOrEqualValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  @JsonTypeName("LESS_THAN")
  private static final class LessThanValue implements Value {
    @JsonUnwrapped
    private FilterIntegerLessThan value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private LessThanValue() {
    }

    private LessThanValue(FilterIntegerLessThan value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitLessThan(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof LessThanValue && equalTo((LessThanValue) other);
    }

    private boolean equalTo(LessThanValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  @JsonTypeName("LESS_THAN_OR_EQUAL")
  private static final class LessThanOrEqualValue implements Value {
    @JsonUnwrapped
    private FilterIntegerLessThanOrEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private LessThanOrEqualValue() {
    }

    private LessThanOrEqualValue(FilterIntegerLessThanOrEqual value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitLessThanOrEqual(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof LessThanOrEqualValue && equalTo((LessThanOrEqualValue) other);
    }

    private boolean equalTo(LessThanOrEqualValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  @JsonTypeName("NOT_EQUAL")
  private static final class NotEqualValue implements Value {
    @JsonUnwrapped
    private FilterIntegerNotEqual value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private NotEqualValue() {
    }

    private NotEqualValue(FilterIntegerNotEqual value) {
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      return visitor.visitNotEqual(this.value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof NotEqualValue && equalTo((NotEqualValue) other);
    }

    private boolean equalTo(NotEqualValue other) {
      return value.equals(other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "value: " + value + "}";
    }
  }

  private static final class _UnknownValue implements Value {
    /**
     * The operator name as received; null when the input had no "operator".
     */
    private String type;

    /**
     * Marks this raw value as what Jackson writes out for the variant.
     */
    @JsonValue
    private Object value;

    /**
     * Example: {"operator":"MODULO","value":3} gives type "MODULO" and value 3, while an input
     * without a "value" key leaves value null.
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private _UnknownValue(@JsonProperty("operator") String type, @JsonProperty("value") Object value) {
      this.type = type;
      this.value = value;
    }

    public <T> T visit(Visitor<T> visitor) {
      // Only the raw value reaches the visitor; the operator name is not passed on.
      return visitor._visitUnknown(value);
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof _UnknownValue && equalTo((_UnknownValue) other);
    }

    private boolean equalTo(_UnknownValue other) {
      // Both fields are compared null-safely, so two unknowns with the same name but different raw
      // values are not equal.
      return Objects.equals(type, other.type) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.type, this.value);
    }

    @Override
    public String toString() {
      return "FilterInteger{" + "type: " + type + ", value: " + value + "}";
    }
  }

  /**
   * One method per known operator plus a fallback; an implementation must define all eight, which
   * the is/get accessors do not require.
   */
  public interface Visitor<T> {
    T visitBetween(FilterIntegerBetween value);

    T visitEqual(FilterIntegerEqual value);

    T visitGreaterThan(FilterIntegerGreaterThan value);

    T visitGreaterThanOrEqual(FilterIntegerGreaterThanOrEqual value);

    T visitLessThan(FilterIntegerLessThan value);

    T visitLessThanOrEqual(FilterIntegerLessThanOrEqual value);

    T visitNotEqual(FilterIntegerNotEqual value);

    /**
     * Receives the raw "value" object, which is null when the input had none.
     */
    T _visitUnknown(Object unknownType);
  }
}
