/*
 * Lists sort directions for PresentationSort, written to JSON as "ASC" or "DESC".
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SortOrder {
    ASC("ASC"),

    DESC("DESC");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
