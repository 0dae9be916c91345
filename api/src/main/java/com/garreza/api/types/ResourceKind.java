/*
 * Lists the resource kinds, each written to JSON as its own string through toString.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ResourceKind {
    VC("VC"),

    VP("VP");

    private final String value;

    ResourceKind(String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
