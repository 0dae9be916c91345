/*
 * Lists the presentation filter kinds, written to JSON as each constant's string through toString.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PresentationFilterKind {
    VP("VP");

    private final String value;

    PresentationFilterKind(String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
