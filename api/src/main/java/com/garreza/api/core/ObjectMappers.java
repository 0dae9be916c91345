package com.garreza.api.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

/**
 * The one mapper that writes request bodies and reads answers; Optional and java.time values go
 * through its modules, and dates are written as ISO-8601 strings.
 */
public final class ObjectMappers {
    /**
     * One shared instance; a Jackson mapper is thread-safe once configured. Unknown answer fields
     * are ignored, so new server fields do not break reading.
     */
    public static final ObjectMapper JSON_MAPPER = JsonMapper.builder()
            .addModule(new Jdk8Module())
            .addModule(new JavaTimeModule())
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .build();

    private ObjectMappers() {}

    public static String stringify(Object o) {
        try {
            return JSON_MAPPER.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            // Falls back to the Object.toString format, so toString never throws when
            // serialization fails.
            return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
        }
    }
}
