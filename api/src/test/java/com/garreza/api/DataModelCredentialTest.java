/*
 * Checks that the data_model member of a credential's JSON is read as a Credential11 or a
 * Credential20 variant. The visitor turns the variant into a version string to test against.
 */
package com.garreza.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garreza.api.core.ObjectMappers;
import com.garreza.api.types.Credential;
import com.garreza.api.types.Credential11;
import com.garreza.api.types.Credential20;
import com.garreza.api.types.DataModelCredential;
import org.junit.jupiter.api.Test;

class DataModelCredentialTest {
    static final DataModelCredential.Visitor<String> VERSION = new DataModelCredential.Visitor<>() {
        @Override
        public String visit(Credential11 value) {
            return "1.1";
        }

        @Override
        public String visit(Credential20 value) {
            return "2.0";
        }
    };

    /**
     * The test wraps the given data_model JSON in a minimal credential; getDataModel is an
     * Optional and must be present here.
     */
    static String version(String dataModel) throws Exception {
        Credential credential = ObjectMappers.JSON_MAPPER.readValue(
                "{\"id\":\"urn:c\",\"data_model\":" + dataModel + "}", Credential.class);
        return credential.getDataModel().get().visit(VERSION);
    }

    @Test
    void readsEachDataModelAsItsOwnVariant() throws Exception {
        // issanceDate or expirationDate is expected to give 1.1, validFrom 2.0, with or without an
        // id.
        assertEquals("1.1", version("{\"id\":\"urn:c\",\"issuanceDate\":\"2026-01-01T00:00:00Z\"}"));
        assertEquals("1.1", version("{\"expirationDate\":\"2027-01-01T00:00:00Z\"}"));
        assertEquals("2.0", version("{\"id\":\"urn:c\",\"validFrom\":\"2026-01-01T00:00:00Z\"}"));
    }
}
