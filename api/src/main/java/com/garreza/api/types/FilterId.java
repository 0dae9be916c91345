/*
 * Holds one filter, picked by the JSON "operator" property: EQUAL gives an EqualValue, NOT_EQUAL a
 * NotEqualValue, and any other name, or none, an _UnknownValue. Reading passes the whole object
 * through the delegating constructor to Value, whose @JsonTypeInfo chooses the subtype; writing
 * goes out through getValue(). Callers reach the variant through the is/get pairs or through
 * visit(), which each Value routes to its own Visitor method. Adding a variant takes a new Value
 * class, a @JsonSubTypes entry and a Visitor method.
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
 * Filter a value with an operator: EQUAL or NOT_EQUAL, chosen by the JSON "operator" property.
 */
public final class FilterId {
    /**
     * Never replaced after construction; every query below tests its runtime class.
     */
    private final Value value;

    /**
     * DELEGATING: Jackson reads the JSON as a Value and passes it in, so the choice of type
     * happens on Value, not here.
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    private FilterId(Value value) {
        this.value = value;
    }

    /**
     * Dispatches to the visitor method for the held variant. An operator outside the two known
     * names goes to _visitUnknown.
     */
    public <T> T visit(Visitor<T> visitor) {
        return value.visit(visitor);
    }

    public static FilterId equal(FilterIdEqual value) {
        return new FilterId(new EqualValue(value));
    }

    public static FilterId notEqual(FilterIdNotEqual value) {
        return new FilterId(new NotEqualValue(value));
    }

    public boolean isEqual() {
        return value instanceof EqualValue;
    }

    public boolean isNotEqual() {
        return value instanceof NotEqualValue;
    }

    /**
     * True when "operator" named neither registered subtype, so Jackson used the defaultImpl
     * fallback.
     */
    public boolean _isUnknown() {
        return value instanceof _UnknownValue;
    }

    public Optional<FilterIdEqual> getEqual() {
        if (isEqual()) {
            return Optional.of(((EqualValue) value).value);
        }
        return Optional.empty();
    }

    public Optional<FilterIdNotEqual> getNotEqual() {
        if (isNotEqual()) {
            return Optional.of(((NotEqualValue) value).value);
        }
        return Optional.empty();
    }

    public Optional<Object> _getUnknown() {
        if (_isUnknown()) {
            // ofNullable because "value" may be missing from the JSON, which leaves it null.
            return Optional.ofNullable(((_UnknownValue) value).value);
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares the inner Values, so an EQUAL filter and a NOT_EQUAL filter never match, even
        // with the same content.
        return other instanceof FilterId && value.equals(((FilterId) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    @Override
    public String toString() {
        // Delegates, so the text is the inner variant's own, e.g. FilterId{value: ...}, with the
        // type added for an unknown one.
        return this.value.toString();
    }

    @JsonValue
    private Value getValue() {
        return this.value;
    }

    @JsonTypeName("EQUAL")
    private static final class EqualValue implements Value {
        @JsonUnwrapped
        private FilterIdEqual value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private EqualValue() {
        }

        private EqualValue(FilterIdEqual value) {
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
            return value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.value);
        }

        @Override
        public String toString() {
            return "FilterId{" + "value: " + value + "}";
        }
    }

    @JsonTypeName("NOT_EQUAL")
    private static final class NotEqualValue implements Value {
        /**
         * Same layout as EqualValue: FilterIdNotEqual's fields sit flat beside "operator".
         */
        @JsonUnwrapped
        private FilterIdNotEqual value;

        @JsonCreator(
                mode = JsonCreator.Mode.PROPERTIES
        )
        private NotEqualValue() {
        }

        private NotEqualValue(FilterIdNotEqual value) {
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
            return "FilterId{" + "value: " + value + "}";
        }
    }

    private static final class _UnknownValue implements Value {
        private String type;

        /**
         * Only this field is written. An unknown filter {"operator":"OTHER","value":"x"} reads as
         * type "OTHER" with value "x" and writes back as "x" alone; _visitUnknown also gets just
         * "x".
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
            // Null-safe, since "operator" and "value" may be absent.
            return Objects.equals(type, other.type) && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.type, this.value);
        }

        @Override
        public String toString() {
            return "FilterId{" + "type: " + type + ", " + "value: " + value + "}";
        }
    }

    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            property = "operator",
            visible = true,
            defaultImpl = _UnknownValue.class
    )
    @JsonSubTypes({
        @JsonSubTypes.Type(EqualValue.class),
        @JsonSubTypes.Type(NotEqualValue.class)
    })
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    private interface Value {
        <T> T visit(Visitor<T> visitor);
    }

    public interface Visitor<T> {
        T visitEqual(FilterIdEqual equal);

        T visitNotEqual(FilterIdNotEqual notEqual);

        /**
         * Receives the raw "value" of an unrecognized filter, which may be null.
         */
        T _visitUnknown(Object unknownType);
    }
}
