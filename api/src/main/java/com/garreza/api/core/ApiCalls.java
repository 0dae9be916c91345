package com.garreza.api.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What the resource clients' methods share: building a request on the environment's URL, sending
 * it, and reading the answer or turning a failure into a GarrezaApiException.
 */
public final class ApiCalls {
    private ApiCalls() {}

    /**
     * The environment's URL with the given path segments appended.
     */
    public static HttpUrl.Builder url(ClientOptions clientOptions, String... pathSegments) {
        // HttpUrl.parse returns null for a URL it cannot read, so a malformed environment URL
        // fails here with a NullPointerException.
        HttpUrl.Builder builder = HttpUrl.parse(clientOptions.environment().getUrl()).newBuilder();
        for (String segment : pathSegments) {
            // addPathSegment percent-encodes each segment, so a slash inside an id stays within
            // one segment instead of adding a path level.
            builder.addPathSegment(segment);
        }
        return builder;
    }

    /**
     * A request with the client's headers; body is written as JSON, and a POST without one sends an
     * empty body.
     */
    public static Request.Builder request(ClientOptions clientOptions, HttpUrl url, String method, Object body) {
        RequestBody requestBody = null;
        if (body != null) {
            try {
                requestBody = RequestBody.create(
                        ObjectMappers.JSON_MAPPER.writeValueAsBytes(body), MediaTypes.APPLICATION_JSON);
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException("Failed to serialize request", e);
            }
        } else if (method.equals("POST")) {
            // OkHttp refuses a POST with no body, so an empty body with no media type is supplied;
            // GET and DELETE keep a null body.
            requestBody = RequestBody.create(new byte[0], null);
        }
        // headers() replaces every header set so far, so callers must add per-call headers to the
        // returned builder after this point.
        return new Request.Builder()
                .url(url)
                .method(method, requestBody)
                .headers(Headers.of(clientOptions.headers()));
    }

    /**
     * Sends the request and reads a 2xx answer's JSON as the given type.
     */
    public static <T> T send(ClientOptions clientOptions, Request request, TypeReference<T> type) {
        try {
            // An empty 2xx body is not valid JSON to Jackson and surfaces as UncheckedIOException.
            return ObjectMappers.JSON_MAPPER.readValue(execute(clientOptions, request), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sends the request and gives a 2xx answer's bytes.
     */
    public static InputStream stream(ClientOptions clientOptions, Request request) {
        // The whole answer is already in memory, so closing this stream releases no connection.
        return new ByteArrayInputStream(execute(clientOptions, request));
    }

    private static byte[] execute(ClientOptions clientOptions, Request request) {
        // try-with-resources closes the response on every path, including the throw below.
        try (Response response = clientOptions.httpClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // The body is read before the status check so that error answers keep their content.
            byte[] bytes = responseBody != null ? responseBody.bytes() : new byte[0];
            if (response.isSuccessful()) {
                return bytes;
            }
            Object errorBody = null;
            // With no body, the exception's body stays null.
            if (bytes.length > 0) {
                try {
                    errorBody = ObjectMappers.JSON_MAPPER.readValue(bytes, Object.class);
                } catch (IOException e) {
                    // Text that is not JSON is kept as a UTF-8 string.
                    errorBody = new String(bytes, StandardCharsets.UTF_8);
                }
            }
            throw new GarrezaApiException("Error with status code " + response.code(), response.code(), errorBody);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
