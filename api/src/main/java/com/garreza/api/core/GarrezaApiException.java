package com.garreza.api.core;

/**
 * Thrown for any answer outside 2xx, 304 included; body() holds the answer's JSON read as Object,
 * its text as a String when it is not JSON, or null when there was none.
 */
public class GarrezaApiException extends RuntimeException {
    private final int statusCode;

    /**
     * Typed as Object so it can hold a map, list, string, number or null, as read.
     */
    private final Object body;

    public GarrezaApiException(String message, int statusCode, Object body) {
        super(message);
        this.statusCode = statusCode;
        this.body = body;
    }

    public int statusCode() {
        return this.statusCode;
    }

    public Object body() {
        return this.body;
    }

    @Override
    public String toString() {
        // body is printed through its own toString, not as JSON.
        return "GarrezaApiException{message: " + getMessage() + ", statusCode: " + statusCode + ", body: " + body + "}";
    }
}
