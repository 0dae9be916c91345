/*
 * Runs a credential through the client once from the command line and prints each result. It
 * builds the client from the arguments, uploads the credential's JSON to a blob, and creates a
 * resource from it. It then updates the labels with the etag from create, searches by label, and
 * downloads the document. Last, it creates a presentation that embeds the same credential. Each
 * step depends on the one before it: create needs the filled blob, and update needs create's etag
 * and id.
 */
package com.garreza.example;

import com.garreza.api.GarrezaApiClient;
import com.garreza.api.core.Environment;
import com.garreza.api.core.ObjectMappers;
import com.garreza.api.resources.credentials.requests.CredentialCreateRequest;
import com.garreza.api.resources.credentials.requests.CredentialDownloadRequest;
import com.garreza.api.resources.credentials.requests.CredentialSearch;
import com.garreza.api.resources.credentials.requests.CredentialUpdateRequest;
import com.garreza.api.resources.presentations.requests.PresentationCreateRequest;
import com.garreza.api.types.Credential;
import com.garreza.api.types.CredentialFilter;
import com.garreza.api.types.CredentialInput;
import com.garreza.api.types.Presentation;
import com.garreza.api.types.PresentationInput;
import com.garreza.api.types.Resource;
import com.garreza.api.types.UploadResponse;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

/**
 * Stores a credential, updates, finds and downloads it, and wraps it in a presentation.
 * Arguments: the API key, and the service's address (default http://localhost:8080).
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // args[0] must be present, or reading it throws; the address is optional.
        GarrezaApiClient client = GarrezaApiClient.builder()
                .apiKey(args[0])
                .url(args.length > 1 ? args[1] : Environment.DEFAULT.getUrl())
                .build();

        Credential credential = Credential.builder()
                .id("urn:example:credential:1")
                .issuer("did:example:issuer")
                .holder("did:example:holder")
                .validFrom(OffsetDateTime.parse("2026-01-01T00:00:00Z"))
                .validUntil(OffsetDateTime.parse("2027-01-01T00:00:00Z"))
                .build();
        UploadResponse upload = client.credentials().upload();
        // The credential's JSON, written with the SDK's mapper, is PUT to the upload URI; the
        // response is discarded.
        HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(upload.getUploadUri()))
                        .PUT(HttpRequest.BodyPublishers.ofByteArray(
                                ObjectMappers.JSON_MAPPER.writeValueAsBytes(credential)))
                        .build(),
                HttpResponse.BodyHandlers.discarding());

        Resource created = client.credentials().create(CredentialCreateRequest.builder()
                .blobId(upload.getBlobId())
                .body(CredentialInput.builder().labels(Map.of("team", "example")).build())
                .build());
        System.out.println("created:    " + created);

        // With no blobId, only the labels change. Because an update replaces the labels,
        // team=example is given again so the search below still matches.
        Resource updated = client.credentials().update(created.getId(), CredentialUpdateRequest.builder()
                .ifMatch(created.getEtag())
                .body(CredentialInput.builder().labels(Map.of("team", "example", "stage", "reviewed")).build())
                .build());
        System.out.println("updated:    " + updated);

        // This finds every stored credential labelled team=example, which may include ones that
        // earlier runs stored.
        List<Resource> found = client.credentials().search(CredentialSearch.builder()
                .filter(List.of(CredentialFilter.builder().labels(Map.of("team", "example")).build()))
                .build());
        System.out.println("found:      " + found);

        // Download by the resource id gives the latest document; the update did not replace it, so
        // this is the credential uploaded above.
        byte[] document = client.credentials()
                .download(created.getId(), CredentialDownloadRequest.builder().build())
                .readAllBytes();
        System.out.println("downloaded: " + new String(document, StandardCharsets.UTF_8));

        // The presentation's data goes inline, with the credential embedded, so no upload is
        // needed.
        System.out.println("presentation: " + client.presentations().create(PresentationCreateRequest.builder()
                .body(PresentationInput.builder()
                        .data(Presentation.builder()
                                .addType("VerifiablePresentation")
                                .addVerifiableCredential(credential)
                                .build())
                        .build())
                .build()));
    }
}
