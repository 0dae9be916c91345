package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CredentialFilterKind {
    CREDENTIAL("CREDENTIAL");

    private final String value;

    CredentialFilterKind(String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
