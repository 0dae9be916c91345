/*
 * Holds exactly one filter variant for an optional URI field, chosen by the JSON "operator"
 * property, and lets callers branch on it either through the paired is and get methods or through
 * a Visitor. On reading, Jackson uses the delegating creator to build the private Value subtype
 * named by "operator" (EQUAL, IS_NOT_NULL, IS_NULL or NOT_EQUAL), and falls back to _UnknownValue
 * for any other name or when the property is absent. On writing, getValue hands Jackson the inner
 * Value, so the wrapper adds no nesting of its own. New instances come only from the four static
 * factories or from deserialization, and the held variant cannot be replaced afterwards.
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
 * Filter a value with an operator. The types for 'value' are dependent on
 * the field on which the filter is applied. Please refer to the field's
 * corresponding type for a list of available operators.
 * 
 */
public final class FilterUriOptional {
    /**
     * The one active variant; the field is final, so the answer the is methods give for an
     * instance never changes.
     */
    private final Value value;

    /**
     * DELEGATING mode makes Jackson first deserialize the whole JSON object as a Value, resolving
     * the subtype through the annotations on that interface, and then pass the result here.
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    private FilterUriOptional(Value value) {
        this.value = value;
    }

    /**
     * Dispatches straight to the held variant, which calls exactly one Visitor method; an
     * unrecognized operator reaches _visitUnknown.
     */
    public <T> T visit(Visitor<T> visitor) {
        return value.visit(visitor);
    }

    public static FilterUriOptional equal(FilterUriEqual value) {
        return new FilterUriOptional(new EqualValue(value));
    }

    public static FilterUriOptional isNotNull(FilterUriIsNotNull value) {
        return new FilterUriOptional(new IsNotNullValue(value));
    }

    public static FilterUriOptional isNull(FilterUriIsNull value) {
        return new FilterUriOptional(new IsNullValue(value));
    }

    public static FilterUriOptional notEqual(FilterUriNotEqual value) {
        return new FilterUriOptional(new NotEqualValue(value));
    }

    /**
     * Each is method is an instanceof check on the held variant, so at most one of the five
     * returns true for a given instance.
     */
    public boolean isEqual() {
        return value instanceof EqualValue;
    }

    public boolean isIsNotNull() {
        return value instanceof IsNotNullValue;
    }

    public boolean isIsNull() {
        return value instanceof IsNullValue;
    }

    public boolean isNotEqual() {
        return value instanceof NotEqualValue;
    }

    public boolean _isUnknown() {
        return value instanceof _UnknownValue;
    }

    /**
     * Returns the payload only when the variant matches; Optional.of throws NullPointerException
     * if the matching variant holds a null payload.
     */
    public Optional<FilterUriEqual> getEqual() {
        if (isEqual()) {
            return Optional.of(((EqualValue) value).value);
        }
        return Optional.empty();
    }

    public Optional<FilterUriIsNotNull> getIsNotNull() {
        if (isIsNotNull()) {
            return Optional.of(((IsNotNullValue) value).value);
        }
        return Optional.empty();
    }

    public Optional<FilterUriIsNull> getIsNull() {
        if (isIsNull()) {
            return Optional.of(((IsNullValue) value).value);
        }
        return Optional.empty();
    }

    public Optional<FilterUriNotEqual> getNotEqual() {
        if (isNotEqual()) {
            return Optional.of(((NotEqualValue) value).value);
        }
        return Optional.empty();
    }

    /**
     * Uses ofNullable because the captured "value" of an unknown operator may be missing from the
     * JSON and so null; in that case an unknown variant yields an empty Optional here even though
     * _isUnknown returns true.
     */
    public Optional<Object> _getUnknown() {
        if (_isUnknown()) {
            return Optional.ofNullable(((_UnknownValue) value).value);
        }
        return Optional.empty();
    }

    /**
     * Serialization goes through this private getter, so the JSON written is whatever the held
     * variant serializes to.
     */
    @JsonValue
    private Value getValue() {
        return this.value;
    }

    /**
     * The type name is the "operator" string that selects this class when reading.
     */
    @JsonTypeName("EQUAL")
    private static final class EqualValue implements Value {
        /**
         * Unwrapped, so the payload's own properties sit in the same JSON object as "operator"
         * instead of under a nested key.
         */
        @JsonUnwrapped
        private FilterUriEqual value;

        /**
         * The empty creator lets Jackson instantiate the class and then fill the unwrapped field
         * from the remaining properties.
         */
        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private EqualValue() {
        }

        private EqualValue(FilterUriEqual value) {
            this.value = value;
        }

        @Override
        public <T> T visit(Visitor<T> visitor) {
            return visitor.visitEqual(value);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof EqualValue && equalTo((EqualValue) other);
        }

        private boolean equalTo(EqualValue other) {
            // Requires a non-null payload, since value.equals is called directly.
            return value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.value);
        }

        @Override
        public String toString() {
            // The text names the outer class rather than EqualValue, so all four known variants
            // print alike and only the payload tells them apart.
            return "FilterUriOptional{" + "value: " + value + "}";
        }
    }

    /**
     * Same layout as EqualValue; selected by "IS_NOT_NULL" and dispatched to visitIsNotNull.
     */
    @JsonTypeName("IS_NOT_NULL")
    private static final class IsNotNullValue implements Value {
        @JsonUnwrapped
        private FilterUriIsNotNull value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private IsNotNullValue() {
        }

        private IsNotNullValue(FilterUriIsNotNull value) {
            this.value = value;
        }

        @Override
        public <T> T visit(Visitor<T> visitor) {
            return visitor.visitIsNotNull(value);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof IsNotNullValue && equalTo((IsNotNullValue) other);
        }

        private boolean equalTo(IsNotNullValue other) {
            return value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.value);
        }

        @Override
        public String toString() {
            return "FilterUriOptional{" + "value: " + value + "}";
        }
    }

    /**
     * Same layout as EqualValue; selected by "IS_NULL" and dispatched to visitIsNull.
     */
    @JsonTypeName("IS_NULL")
    private static final class IsNullValue implements Value {
        @JsonUnwrapped
        private FilterUriIsNull value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private IsNullValue() {
        }

        private IsNullValue(FilterUriIsNull value) {
            this.value = value;
        }

        @Override
        public <T> T visit(Visitor<T> visitor) {
            return visitor.visitIsNull(value);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof IsNullValue && equalTo((IsNullValue) other);
        }

        private boolean equalTo(IsNullValue other) {
            return value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.value);
        }

        @Override
        public String toString() {
            return "FilterUriOptional{" + "value: " + value + "}";
        }
    }

    /**
     * Same layout as EqualValue; selected by "NOT_EQUAL" and dispatched to visitNotEqual.
     */
    @JsonTypeName("NOT_EQUAL")
    private static final class NotEqualValue implements Value {
        @JsonUnwrapped
        private FilterUriNotEqual value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private NotEqualValue() {
        }

        private NotEqualValue(FilterUriNotEqual value) {
            this.value = value;
        }

        @Override
        public <T> T visit(Visitor<T> visitor) {
            return visitor.visitNotEqual(value);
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
            return "FilterUriOptional{" + "value: " + value + "}";
        }
    }

    /**
     * Default target for any operator name not listed on Value; it keeps the operator string in
     * type and the raw "value" property, and nothing else from the object.
     */
    private static final class _UnknownValue implements Value {
        private String type;

        /**
         * Serialization of this variant is delegated to the captured value.
         */
        @JsonValue
        private Object value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private _UnknownValue(@JsonProperty("operator") String type, @JsonProperty("value") Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public <T> T visit(Visitor<T> visitor) {
            // Only the raw value reaches the visitor; the operator string held in type is not
            // passed on.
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
            // Unlike the known variants, compares both operator and value null-safely, so two
            // unknown variants match only when both fields agree, including when either is null.
            return Objects.equals(type, other.type) && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.type, this.value);
        }

        @Override
        public String toString() {
            return "FilterUriOptional{" + "type: " + type + ", " + "value: " + value + "}";
        }
    }

    /**
     * visible = true keeps "operator" available to the subtype creators, which is how
     * _UnknownValue receives it as its type argument; defaultImpl catches names missing from the
     * list below and a missing property.
     */
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            property = "operator",
            visible = true,
            defaultImpl = _UnknownValue.class
    )
    @JsonSubTypes({
        @JsonSubTypes.Type(EqualValue.class),
        @JsonSubTypes.Type(IsNotNullValue.class),
        @JsonSubTypes.Type(IsNullValue.class),
        @JsonSubTypes.Type(NotEqualValue.class)
    })
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    private interface Value {
        <T> T visit(Visitor<T> visitor);
    }

    /**
     * Callers implement one method per variant, so adding a variant means adding a method here
     * that every implementation must then supply.
     */
    public interface Visitor<T> {
        T visitEqual(FilterUriEqual equal);

        T visitIsNotNull(FilterUriIsNotNull isNotNull);

        T visitIsNull(FilterUriIsNull isNull);

        T visitNotEqual(FilterUriNotEqual notEqual);

        /**
         * Receives the raw "value" of an unrecognized operator, which may be null.
         */
        T _visitUnknown(Object unknownType);
    }
}
