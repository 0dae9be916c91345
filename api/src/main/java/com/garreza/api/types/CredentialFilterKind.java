/*
 * One-constant enum whose JSON form, through @JsonValue on toString, is the string "VC".
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CredentialFilterKind {
    VC("VC");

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
