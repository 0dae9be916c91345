/*
 * Lists credential fields as constants whose JSON form, through the @JsonValue toString, is each
 * constant's own name.
 */
package com.garreza.api.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CredentialField {
    KIND_NAME("KIND_NAME"),

    ID("ID"),

    REVISION("REVISION"),

    CREATED_AT("CREATED_AT"),

    MODIFIED_AT("MODIFIED_AT"),

    ETAG("ETAG"),

    DATA_HOLDER("DATA_HOLDER"),

    DATA_ID("DATA_ID"),

    DATA_ISSUER("DATA_ISSUER"),

    DATA_VALID_FROM("DATA_VALID_FROM"),

    DATA_VALID_UNTIL("DATA_VALID_UNTIL"),

    DELETED_AT("DELETED_AT");

    private final String value;

    CredentialField(String value) {
        this.value = value;
    }

    /**
     * Jackson writes this string and matches incoming enum strings against it.
     */
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
