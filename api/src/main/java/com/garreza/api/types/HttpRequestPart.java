package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The request part to map request data to.
 */
public enum HttpRequestPart {
    /**
     * The whole request body is mapped to the field.
     */
    BODY("BODY"),

    /**
     * The value of the corresponding header is mapped to the field.
     */
    HEADER("HEADER"),

    /**
     * The value of the corresponding URL path argument is mapped to the field.
     */
    PATH("PATH"),

    /**
     * The value of the corresponding query argument is mapped to the
     * field.
     */
    QUERY("QUERY");

    private final String value;

    HttpRequestPart(String value) {
        this.value = value;
    }

    /**
     * The JSON form is the constructor string, not the constant name. They match now, but renaming
     * a constant alone leaves the wire value as it was.
     */
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
