package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The Presentation fields that can be selected by Select.
 */
public enum PresentationField {
    /**
     * The kind and name.
     */
    KIND_NAME("KIND_NAME"),

    /**
     * The object's unique identifier.
     */
    ID("ID"),

    /**
     * The monotonically increasing revision.
     */
    REVISION("REVISION"),

    /**
     * The timestamp when the object was created.
     */
    CREATED_AT("CREATED_AT"),

    /**
     * The timestamp when the object was last modified.
     */
    MODIFIED_AT("MODIFIED_AT"),

    /**
     * The object's etag.
     */
    ETAG("ETAG"),

    /**
     * The unique identifier of the user data associated with this object.
     */
    DATA_ID("DATA_ID"),

    /**
     * The timestamp when the object was deleted.
     */
    DELETED_AT("DELETED_AT");

    private final String value;

    PresentationField(String value) {
        this.value = value;
    }

    /**
     * Serializes as the constructor string. For example, CREATED_AT is written as "CREATED_AT".
     */
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
