package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.garreza.api.core.ObjectMappers;

import java.io.IOException;
import java.util.Objects;

/**
 * The credential in its own data model: either a Credential11 (data model 1.1) or a Credential20
 * (2.0). Written as the held credential itself, with no wrapper or type key.
 */
@JsonDeserialize(using = DataModelCredential.Deserializer.class)
public final class DataModelCredential {
    /**
     * Always a Credential11 or a Credential20, never null.
     */
    private final Object value;

    private DataModelCredential(Object value) {
        this.value = value;
    }

    @JsonValue
    private Object getValue() {
        return this.value;
    }

    public static DataModelCredential of(Credential11 value) {
        // Null is rejected here, which is what keeps value non-null for equals, hashCode and
        // visit.
        return new DataModelCredential(Objects.requireNonNull(value, "value"));
    }

    public static DataModelCredential of(Credential20 value) {
        return new DataModelCredential(Objects.requireNonNull(value, "value"));
    }

    public <T> T visit(Visitor<T> visitor) {
        if (value instanceof Credential11) {
            return visitor.visit((Credential11) value);
        }
        // There is no type check here. The factories admit only Credential11 or Credential20, so
        // anything that is not 1.1 is 2.0.
        return visitor.visit((Credential20) value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof DataModelCredential && equalTo((DataModelCredential) other);
    }

    private boolean equalTo(DataModelCredential other) {
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public interface Visitor<T> {
        T visit(Credential11 value);

        T visit(Credential20 value);
    }

    /**
     * The JSON has no type key, so the variant is told by its keys: issuanceDate or expirationDate
     * only exist in data model 1.1. A 1.1 credential with neither reads back as a Credential20.
     */
    static final class Deserializer extends StdDeserializer<DataModelCredential> {
        Deserializer() {
            super(DataModelCredential.class);
        }

        @Override
        public DataModelCredential deserialize(JsonParser p, DeserializationContext context) throws IOException {
            // The whole value is read into a tree first, so its keys can be examined before the
            // target class is chosen.
            JsonNode node = context.readTree(p);
            // Arrays, strings and numbers are reported here as an input mismatch instead of
            // reaching a converter.
            if (!node.isObject()) {
                return context.reportInputMismatch(this, "Expected a JSON object for DataModelCredential, got %s",
                        node.getNodeType());
            }
            try {
                // Any object without either key, including an empty one, falls through to
                // Credential20.
                if (node.has("issuanceDate") || node.has("expirationDate")) {
                    return of(ObjectMappers.JSON_MAPPER.convertValue(node, Credential11.class));
                }
                return of(ObjectMappers.JSON_MAPPER.convertValue(node, Credential20.class));
            } catch (IllegalArgumentException e) {
                throw JsonMappingException.from(p, e.getMessage(), e);
            }
        }
    }
}
