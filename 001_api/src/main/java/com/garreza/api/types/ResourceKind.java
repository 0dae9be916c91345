package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ResourceKind {
    CREDENTIAL("CREDENTIAL"),

    PRESENTATION("PRESENTATION");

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
