/*
 * Turns each credential operation into one HTTP call: ApiCalls.url joins path segments onto the
 * environment's URL, and ApiCalls.request adds the shared headers and any JSON body. Per-call
 * headers come from the request object, then ApiCalls.send parses a 2xx answer into the declared
 * type, or ApiCalls.stream returns its bytes. If-Match is always sent on update, delete and
 * restore, while If-None-Match and Idempotency-Key are sent only when present. The methods keep no
 * state of their own beyond the shared clientOptions.
 */
package com.garreza.api.resources.credentials;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garreza.api.core.ApiCalls;
import com.garreza.api.core.ClientOptions;
import com.garreza.api.resources.credentials.requests.CredentialCreateRequest;
import com.garreza.api.resources.credentials.requests.CredentialDeleteRequest;
import com.garreza.api.resources.credentials.requests.CredentialDownloadRequest;
import com.garreza.api.resources.credentials.requests.CredentialHistoryRequest;
import com.garreza.api.resources.credentials.requests.CredentialLatestRequest;
import com.garreza.api.resources.credentials.requests.CredentialRestoreRequest;
import com.garreza.api.resources.credentials.requests.CredentialRevisionRequest;
import com.garreza.api.resources.credentials.requests.CredentialSearch;
import com.garreza.api.resources.credentials.requests.CredentialUpdateRequest;
import com.garreza.api.types.Resource;
import com.garreza.api.types.UploadResponse;
import java.io.InputStream;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The credential calls of the service. Any answer outside 2xx throws GarrezaApiException.
 */
public class CredentialsClient {
    /**
     * Shared by every call; protected so subclasses reach the same environment, headers and HTTP
     * client.
     */
    protected final ClientOptions clientOptions;

    public CredentialsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    /**
     * Makes a blob for a credential document; the caller PUTs the document to its upload_uri.
     */
    public UploadResponse upload() {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", "upload").build();
        // The body is null, but ApiCalls.request gives a POST an empty body, since OkHttp refuses
        // a POST without one.
        Request okhttpRequest = ApiCalls.request(clientOptions, httpUrl, "POST", null).build();
        return ApiCalls.send(clientOptions, okhttpRequest, new TypeReference<UploadResponse>() {});
    }

    public Resource create(CredentialCreateRequest request) {
        // blob_id travels in the query string, while getBody() is written as the JSON body;
        // addQueryParameter percent-encodes the value.
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials")
                .addQueryParameter("blob_id", request.getBlobId())
                .build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "POST", request.getBody());
        // addHeader appends, so this header follows the client-wide ones rather than replacing a
        // same-named one.
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    public Resource update(String id, CredentialUpdateRequest request) {
        // Left as a builder so the optional blob_id can join the query before build().
        HttpUrl.Builder httpUrl = ApiCalls.url(clientOptions, "credentials", id);
        request.getBlobId().ifPresent(value -> httpUrl.addQueryParameter("blob_id", value));
        // If-Match is added unconditionally here, unlike the optional headers that follow.
        Request.Builder requestBuilder =
                ApiCalls.request(clientOptions, httpUrl.build(), "PUT", request.getBody())
                        .addHeader("If-Match", request.getIfMatch());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    public Resource latest(String id, CredentialLatestRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id).build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        // If-None-Match goes out only when set; a 304 in reply ends in GarrezaApiException, not a
        // Resource.
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    public Resource revision(String id, int revision, CredentialRevisionRequest request) {
        // The revision becomes its own segment: id "c1" with revision 3 gives
        // …/credentials/c1/revisions/3. addPathSegment encodes a "/" inside id, so the id stays
        // one segment.
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id, "revisions", Integer.toString(revision))
                .build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    /**
     * Every revision, oldest first.
     */
    public List<Resource> history(String id, CredentialHistoryRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id, "history").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        // The TypeReference keeps the element type, so Jackson builds Resource objects, not maps.
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<List<Resource>>() {});
    }

    public Resource delete(String id, CredentialDeleteRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id).build();
        // A DELETE with a null body goes out with no body; only POST gets the empty one.
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "DELETE", null)
                .addHeader("If-Match", request.getIfMatch());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    public Resource restore(String id, CredentialRestoreRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id, "restore").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "POST", null)
                .addHeader("If-Match", request.getIfMatch());
        request.getIdempotencyKey().ifPresent(value -> requestBuilder.addHeader("Idempotency-Key", value));
        return ApiCalls.send(clientOptions, requestBuilder.build(), new TypeReference<Resource>() {});
    }

    /**
     * The latest revision of each credential that matches any one filter.
     */
    public List<Resource> search(CredentialSearch request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", "search").build();
        // The search object itself is serialized as the whole JSON body.
        Request okhttpRequest = ApiCalls.request(clientOptions, httpUrl, "POST", request).build();
        return ApiCalls.send(clientOptions, okhttpRequest, new TypeReference<List<Resource>>() {});
    }

    /**
     * The credential's document, as uploaded.
     */
    public InputStream download(String id, CredentialDownloadRequest request) {
        HttpUrl httpUrl = ApiCalls.url(clientOptions, "credentials", id, "download").build();
        Request.Builder requestBuilder = ApiCalls.request(clientOptions, httpUrl, "GET", null);
        request.getIfNoneMatch().ifPresent(value -> requestBuilder.addHeader("If-None-Match", value));
        // stream returns only after the whole answer has been read into memory and the response
        // closed, so the InputStream holds no connection.
        return ApiCalls.stream(clientOptions, requestBuilder.build());
    }
}
