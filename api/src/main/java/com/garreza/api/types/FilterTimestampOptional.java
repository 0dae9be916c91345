/*
 * Models a timestamp filter as a closed choice among nine operator variants plus a catch-all for
 * unrecognized input. Each variant is a private class that wraps one operand object and reports
 * itself through Visitor; the outer class holds one such variant and forwards visit, equality,
 * hashing and text to it. Jackson reads JSON by first choosing a variant from the "operator"
 * property and then wrapping it through the delegating constructor, and writes JSON by emitting
 * the held variant in place of the wrapper.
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

/**
 * Tagged union over the timestamp filter operators for a timestamp that may be absent: those of
 * FilterTimestamp plus IS_NULL and IS_NOT_NULL. The JSON "operator" property picks the variant.
 */
public final class FilterTimestampOptional {
  /**
   * Set once in the constructor; all is, get and visit methods inspect this object's runtime class
   * rather than any stored tag.
   */
  private final Value value;

  /**
   * DELEGATING mode makes Jackson deserialize the whole JSON object as a Value, picking the
   * subtype from "operator", and pass the result here; being private, it leaves the public
   * factories as the only way in for callers.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  private FilterTimestampOptional(Value value) {
    this.value = value;
  }

  /**
   * Double dispatch: the variant calls the one Visitor method for its kind, so a caller handles
   * all ten cases without casts, and a concrete Visitor class that misses one of them fails to
   * compile.
   */
  public <T> T visit(Visitor<T> visitor) {
    return value.visit(visitor);
  }

  public static FilterTimestampOptional between(FilterTimestampBetween value) {
    return new FilterTimestampOptional(new BetweenValue(value));
  }

  public static FilterTimestampOptional equal(FilterTimestampEqual value) {
    return new FilterTimestampOptional(new EqualValue(value));
  }

  public static FilterTimestampOptional greaterThan(FilterTimestampGreaterThan value) {
    return new FilterTimestampOptional(new GreaterThanValue(value));
  }

  public static FilterTimestampOptional greaterThanOrEqual(FilterTimestampGreaterThanOrEqual value) {
    return new FilterTimestampOptional(new GreaterThanOrEqualValue(value));
  }

  public static FilterTimestampOptional lessThan(FilterTimestampLessThan value) {
    return new FilterTimestampOptional(new LessThanValue(value));
  }

  public static FilterTimestampOptional lessThanOrEqual(FilterTimestampLessThanOrEqual value) {
    return new FilterTimestampOptional(new LessThanOrEqualValue(value));
  }

  public static FilterTimestampOptional notEqual(FilterTimestampNotEqual value) {
    return new FilterTimestampOptional(new NotEqualValue(value));
  }

  /**
   * Builds the IS_NULL variant; the matching test is isIsNull and the accessor getIsNull, since
   * the name isNull is taken by this factory.
   */
  public static FilterTimestampOptional isNull(FilterTimestampIsNull value) {
    return new FilterTimestampOptional(new IsNullValue(value));
  }

  public static FilterTimestampOptional isNotNull(FilterTimestampIsNotNull value) {
    return new FilterTimestampOptional(new IsNotNullValue(value));
  }

  /**
   * The tests check the held variant's class; because the variant classes are distinct and final,
   * at most one of these tests and _isUnknown is true for an instance.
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

  public boolean isIsNull() {
    return value instanceof IsNullValue;
  }

  public boolean isIsNotNull() {
    return value instanceof IsNotNullValue;
  }

  /**
   * True when Jackson fell back to the defaultImpl, which happens for an "operator" missing from
   * the subtype list or absent altogether; the factories never produce this case.
   */
  public boolean _isUnknown() {
    return value instanceof _UnknownValue;
  }

  /**
   * The cast follows the instanceof test, so it cannot fail; for an instance made by equal(...),
   * this returns Optional.empty() while getEqual is present.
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

  public Optional<FilterTimestampIsNull> getIsNull() {
    if (isIsNull()) {
      return Optional.of(((IsNullValue) value).value);
    }
    return Optional.empty();
  }

  public Optional<FilterTimestampIsNotNull> getIsNotNull() {
    if (isIsNotNull()) {
      return Optional.of(((IsNotNullValue) value).value);
    }
    return Optional.empty();
  }

  /**
   * Uses ofNullable rather than of because the unknown variant's value is null whenever the JSON
   * carried no "value" property.
   */
  public Optional<Object> _getUnknown() {
    if (_isUnknown()) {
      return Optional.ofNullable(((_UnknownValue) value).value);
    }
    return Optional.empty();
  }

  /**
   * Compares the held variants, each of which first requires the same variant class; equal(f) and
   * notEqual(g) are therefore never equal, whatever timestamps f and g carry.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof FilterTimestampOptional && value.equals(((FilterTimestampOptional) other).value);
  }

  /**
   * Three layers of Objects.hash stack up: for equal(f) with timestamp t the result is 31 + (31 +
   * (31 + t.hashCode())), that is 93 + t.hashCode() in wrapping int arithmetic.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.value);
  }

  /**
   * Uses the variant's text, which begins with FilterTimestampOptional{ for every variant, known
   * or not; branch on the operator with visit or the is tests.
   */
  @Override
  public String toString() {
    return this.value.toString();
  }

  @JsonValue
  private Value getValue() {
    return this.value;
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "operator",
      visible = true,
      defaultImpl = FilterTimestampOptional._UnknownValue.class
  )
  @JsonSubTypes({
      // Each listed class needs its own @JsonTypeName; a variant left out of this list would
      // deserialize as _UnknownValue.
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.BetweenValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.EqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.GreaterThanValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.GreaterThanOrEqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.LessThanValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.LessThanOrEqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.NotEqualValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.IsNullValue.class
      ),
      @JsonSubTypes.Type(
          value = FilterTimestampOptional.IsNotNullValue.class
      )
  })
  private interface Value {
    <T> T visit(FilterTimestampOptional.Visitor<T> visitor);
  }

  @JsonTypeName("BETWEEN")
  private static final class BetweenValue implements FilterTimestampOptional.Value {
    @JsonUnwrapped
    private FilterTimestampBetween value;

    /**
     * No-argument creator for Jackson, which then fills the unwrapped field; the field is not
     * final for that reason.
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private BetweenValue() {
    }

    /**
     * Used by the between factory.
     */
    private BetweenValue(FilterTimestampBetween value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitBetween(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.BetweenValue && this.equalTo((FilterTimestampOptional.BetweenValue) other);
    }

    /**
     * Two BETWEEN variants match when their operands do; the operand class's own equals decides
     * what counts as equal.
     */
    private boolean equalTo(FilterTimestampOptional.BetweenValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    /**
     * Same prefix as every other variant, so the prefix alone does not reveal that this is
     * BETWEEN.
     */
    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * EQUAL variant; the operand's "value" sits at the same level as "operator", as in {"operator":
   * "EQUAL", "value": ...}.
   */
  @JsonTypeName("EQUAL")
  private static final class EqualValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.EqualValue && this.equalTo((FilterTimestampOptional.EqualValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.EqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * GREATER_THAN variant, built the same way as EqualValue and dispatched to visitGreaterThan.
   */
  @JsonTypeName("GREATER_THAN")
  private static final class GreaterThanValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitGreaterThan(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.GreaterThanValue && this.equalTo((FilterTimestampOptional.GreaterThanValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.GreaterThanValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * GREATER_THAN_OR_EQUAL variant; its equality and hashing defer wholly to the wrapped operand.
   */
  @JsonTypeName("GREATER_THAN_OR_EQUAL")
  private static final class GreaterThanOrEqualValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitGreaterThanOrEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.GreaterThanOrEqualValue && this.equalTo((FilterTimestampOptional.GreaterThanOrEqualValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.GreaterThanOrEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * LESS_THAN variant; for operand timestamp t its hash is 31 + (31 + t.hashCode()).
   */
  @JsonTypeName("LESS_THAN")
  private static final class LessThanValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitLessThan(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.LessThanValue && this.equalTo((FilterTimestampOptional.LessThanValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.LessThanValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * LESS_THAN_OR_EQUAL variant, chosen only when the type id matches that tag.
   */
  @JsonTypeName("LESS_THAN_OR_EQUAL")
  private static final class LessThanOrEqualValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitLessThanOrEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.LessThanOrEqualValue && this.equalTo((FilterTimestampOptional.LessThanOrEqualValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.LessThanOrEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * NOT_EQUAL variant, wrapping the not-equal operand and dispatched to visitNotEqual.
   */
  @JsonTypeName("NOT_EQUAL")
  private static final class NotEqualValue implements FilterTimestampOptional.Value {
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

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitNotEqual(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.NotEqualValue && this.equalTo((FilterTimestampOptional.NotEqualValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.NotEqualValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * IS_NULL variant; it wraps a FilterTimestampIsNull like any other operand, and its equality and
   * text come from that object.
   */
  @JsonTypeName("IS_NULL")
  private static final class IsNullValue implements FilterTimestampOptional.Value {
    @JsonUnwrapped
    private FilterTimestampIsNull value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private IsNullValue() {
    }

    private IsNullValue(FilterTimestampIsNull value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitIsNull(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.IsNullValue && this.equalTo((FilterTimestampOptional.IsNullValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.IsNullValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  /**
   * IS_NOT_NULL variant, the last registered subtype; it follows the same unwrapped pattern as the
   * others.
   */
  @JsonTypeName("IS_NOT_NULL")
  private static final class IsNotNullValue implements FilterTimestampOptional.Value {
    @JsonUnwrapped
    private FilterTimestampIsNotNull value;

    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private IsNotNullValue() {
    }

    private IsNotNullValue(FilterTimestampIsNotNull value) {
      this.value = value;
    }

    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor.visitIsNotNull(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional.IsNotNullValue && this.equalTo((FilterTimestampOptional.IsNotNullValue) other);
    }

    private boolean equalTo(FilterTimestampOptional.IsNotNullValue other) {
      return this.value.equals(other.value);
    }

    public int hashCode() {
      return Objects.hash(this.value);
    }

    public String toString() {
      return "FilterTimestampOptional{" + "value: " + this.value + "}";
    }
  }

  private static final class _UnknownValue implements FilterTimestampOptional.Value {
    private String type;

    @JsonValue
    private Object value;

    /**
     * Keeps the JSON "operator" as type and the "value" property, if any.
     */
    @JsonCreator(
        mode = JsonCreator.Mode.PROPERTIES
    )
    private _UnknownValue(@JsonProperty("operator") String type, @JsonProperty("value") Object value) {
      // type holds the operator text exactly as received, and is null when the property is absent.
      this.type = type;
      this.value = value;
    }

    /**
     * Passes only the raw value; a visitor never sees the unrecognized operator name.
     */
    public <T> T visit(FilterTimestampOptional.Visitor<T> visitor) {
      return visitor._visitUnknown(this.value);
    }

    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      return other instanceof FilterTimestampOptional._UnknownValue && this.equalTo((FilterTimestampOptional._UnknownValue) other);
    }

    private boolean equalTo(FilterTimestampOptional._UnknownValue other) {
      // Null-safe, since "operator" and "value" may be absent.
      return Objects.equals(this.type, other.type) && Objects.equals(this.value, other.value);
    }

    /**
     * Both fields count; with operator and value both absent the hash is 31 * 31 = 961.
     */
    public int hashCode() {
      return Objects.hash(this.type, this.value);
    }

    /**
     * Unlike the known variants, the text includes the raw operator as type.
     */
    public String toString() {
      return "FilterTimestampOptional{" + "type: " + this.type + ", value: " + this.value + "}";
    }
  }

  public interface Visitor<T> {
    T visitBetween(FilterTimestampBetween value);

    T visitEqual(FilterTimestampEqual value);

    T visitGreaterThan(FilterTimestampGreaterThan value);

    T visitGreaterThanOrEqual(FilterTimestampGreaterThanOrEqual value);

    T visitLessThan(FilterTimestampLessThan value);

    T visitLessThanOrEqual(FilterTimestampLessThanOrEqual value);

    T visitNotEqual(FilterTimestampNotEqual value);

    T visitIsNull(FilterTimestampIsNull value);

    T visitIsNotNull(FilterTimestampIsNotNull value);

    T _visitUnknown(Object unknownType);
  }
}
