/*
 * Turns each presentation operation into one HTTP call built through ApiCalls: the path from
 * segments, the shared headers, a JSON body where there is one, and then per-call headers, before
 * the answer is parsed or streamed. Unlike credentials, create sends no blob_id. An uploaded
 * document enters through import_, whose body is a map built here from the input's fields.
 * If-Match is always sent on delete and restore; If-None-Match and Idempotency-Key are sent only
 * when present.
 */
package com.garreza.api.resources.presentations;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garreza.api.core.ApiCalls;
import com.garreza.api.core.ClientOptions;
import com.garreza.api.resources.presentations.requests.PresentationCreateRequest;
import com.garreza.api.resources.presentations.requests.PresentationDeleteRequest;
import com.garreza.api.resources.presentations.requests.PresentationDownloadRequest;
import com.garreza.api.resources.presentations.requests.PresentationHistoryRequest;
import com.garreza.api.resources.presentations.requests.PresentationImportInput;
import com.garreza.api.resources.presentations.requests.PresentationLatestRequest;
import com.garreza.api.resources.presentations.requests.PresentationRestoreRequest;
import com.garreza.api.resources.presentations.requests.PresentationRevisionRequest;
import com.garreza.api.resources.presentations.requests.PresentationSearch;
import com.garreza.api.types.PresentationResource;
import com.garreza.api.types.UploadResponse;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The presentation calls of the service. Any answer outside 2xx throws GarrezaApiException.
 */
public class PresentationsClient {
    /**
     * Shared by every call; supplies the environment, headers and HTTP client.
     */
    protected final ClientOptions clientOptions;

    public PresentationsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    /**
     * Makes a blob for a presentation document, to be filled by a PUT to its upload_uri and then
     * imported.
     */
    public UploadResponse upload() {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", "upload").build();
        // Null body on a POST: ApiCalls.request swaps in an empty body, which OkHttp needs for a
        // POST.
        Request okhttpRequest = ApiCalls.request(clientOptions, httpUrl, "POST", null).build();
        return ApiCalls.send(clientOptions, okhttpRequest, new TypeReference<UploadResponse>() {});
    }

    public PresentationResource create(PresentationCreateRequest request) {
        // Only the body and the optional Idempotency-Key are sent; there are no query parameters.
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "POST", request.getBody());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    /**
     * Named import_ since import is a Java keyword.
     */
    public PresentationResource import_(PresentationImportInput request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", "import").build();
        // The body is assembled by hand. blob_id is always put, and if it is null the mapper
        // writes it as null. labels and annotations are put only when present, so absent ones are
        // left out rather than written as null. For blob "b1" with labels only, the body is
        // {"blob_id":"b1","labels":...}.
        Map<String, Object> properties = new HashMap<>();
        properties.put("blob_id", request.getBlobId());
        request.getLabels().ifPresent(value -> properties.put("labels", value));
        request.getAnnotations().ifPresent(value -> properties.put("annotations", value));
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "POST", properties);
        // The Idempotency-Key is added once the builder exists and is appended after the
        // client-wide headers.
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    public PresentationResource latest(String id, PresentationLatestRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id).build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        // If-None-Match is sent only when present. A 304 in reply throws GarrezaApiException with
        // status 304, and with a null body when the answer has none.
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    public PresentationResource revision(String id, int revision, PresentationRevisionRequest request) {
        // The revision joins as a decimal segment: id "p1" with revision 0 gives
        // …/presentations/p1/revisions/0; a negative number is sent as written, e.g. "-1".
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id, "revisions", Integer.toString(revision))
                .build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    /**
     * Every revision, oldest first.
     */
    public List<PresentationResource> history(String id, PresentationHistoryRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id, "history").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        // The TypeReference keeps List<PresentationResource> at runtime, so each element is read
        // as a PresentationResource.
        return ApiCalls.send(
                clientOptions, requestBuilder.build(), new TypeReference<List<PresentationResource>>() {});
    }

    public PresentationResource delete(String id, PresentationDeleteRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id).build();
        // A DELETE has no body, since the null is kept for non-POST methods; If-Match is always
        // added.
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "DELETE", null)
                .addHeader("If-Match", request.getIfMatch());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    public PresentationResource restore(String id, PresentationRestoreRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id, "restore").build();
        // A POST with a null body, so an empty body is sent; If-Match is added unconditionally.
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "POST", null)
                .addHeader("If-Match", request.getIfMatch());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<PresentationResource>() {});
    }

    /**
     * The latest revision of each presentation that matches any one filter.
     */
    public List<PresentationResource> search(PresentationSearch request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", "search").build();
        // The search object is serialized whole as the JSON body.
        Request okhttpRequest = ApiCalls.request(clientOptions, httpUrl, "POST", request).build();
        return ApiCalls.send(clientOptions, okhttpRequest, new TypeReference<List<PresentationResource>>() {});
    }

    /**
     * The presentation's data as JSON.
     */
    public InputStream download(String id, PresentationDownloadRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "presentations", id, "download").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        // The whole answer is read and the response closed before the stream is returned, so a
        // large download is held entirely in memory.
        return ApiCalls.stream(clientOptions, requestBuilder.build());
    }
}
