/*
 * A base for the client tests: it holds one server and one client in static fields, shared by all
 * tests of a subclass. BeforeAll sets them up once per test class and AfterAll stops the server.
 * The helpers cover the steps most tests repeat: filling a blob, storing a credential, and
 * checking a failed call. Every helper uses the shared client, so it may only be called between
 * start and stop.
 */
package com.garreza.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garreza.api.core.GarrezaApiException;
import com.garreza.api.core.ObjectMappers;
import com.garreza.api.resources.credentials.requests.CredentialCreateRequest;
import com.garreza.api.types.Credential;
import com.garreza.api.types.CredentialInput;
import com.garreza.api.types.Resource;
import com.garreza.api.types.UploadResponse;
import com.garreza.stubs.StubServer;
import com.sun.net.httpserver.HttpServer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.function.Executable;

/**
 * Starts the stand-in for the service on a free port and builds the client as a user does.
 */
abstract class StandIn {
    /**
     * The server and the client get the same key, so requests pass the server's key check.
     */
    static final String API_KEY = "test-key";

    static HttpServer server;

    static GarrezaApiClient client;

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0, API_KEY);
        client = GarrezaApiClient.builder().apiKey(API_KEY).url(url()).build();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    static String url() {
        // Reads the port the server actually has, so the address is right even when the port was
        // not chosen in advance; it needs server to be started.
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Fills a blob as a caller does: the document's bytes PUT to its upload_uri. */
    static void put(UploadResponse upload, Object document) throws Exception {
        // The PUT sends no API key, only the bytes to the given upload URI. The document is
        // written with the SDK's JSON_MAPPER, so download comparisons can expect these same bytes.
        HttpResponse<Void> response = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(upload.getUploadUri()))
                        .PUT(HttpRequest.BodyPublishers.ofByteArray(
                                ObjectMappers.JSON_MAPPER.writeValueAsBytes(document)))
                        .build(),
                HttpResponse.BodyHandlers.discarding());
        // The response body is discarded; only the 204 status is checked.
        assertEquals(204, response.statusCode());
    }

    /**
     * Runs upload, put and create in that order; the returned resource is at revision 1. Labels
     * may be an empty map.
     */
    static Resource storeCredential(Credential credential, Map<String, String> labels) throws Exception {
        UploadResponse upload = client.credentials().upload();
        put(upload, credential);
        return client.credentials().create(CredentialCreateRequest.builder()
                .blobId(upload.getBlobId())
                .body(CredentialInput.builder().labels(labels).build())
                .build());
    }

    /** The call must fail with this status; its body is read as the given problem type. */
    static <T> T problem(int status, Class<T> type, Executable call) {
        GarrezaApiException e = assertThrows(GarrezaApiException.class, call);
        assertEquals(status, e.statusCode());
        // convertValue maps the exception's body object onto the problem type, so the caller can
        // assert on its fields.
        return ObjectMappers.JSON_MAPPER.convertValue(e.body(), type);
    }
}
