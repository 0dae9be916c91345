/*
 * One presentation is taken through its whole life on the shared client and server from StandIn:
 * create, import, latest, download, delete, restore, history and search. Unlike a credential, a
 * presentation can be created with its data inline in the request, and its resource returns that
 * data through getData. Import takes the blob path instead: upload, PUT the document, then import_
 * with the blob id. Each step uses the etag of the revision the step before returned.
 */
package com.garreza.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garreza.api.core.ObjectMappers;
import com.garreza.api.resources.presentations.requests.PresentationCreateRequest;
import com.garreza.api.resources.presentations.requests.PresentationDeleteRequest;
import com.garreza.api.resources.presentations.requests.PresentationDownloadRequest;
import com.garreza.api.resources.presentations.requests.PresentationHistoryRequest;
import com.garreza.api.resources.presentations.requests.PresentationImportInput;
import com.garreza.api.resources.presentations.requests.PresentationLatestRequest;
import com.garreza.api.resources.presentations.requests.PresentationRestoreRequest;
import com.garreza.api.resources.presentations.requests.PresentationSearch;
import com.garreza.api.types.Credential;
import com.garreza.api.types.Credential11;
import com.garreza.api.types.DataModelCredential;
import com.garreza.api.types.FilterUriEqual;
import com.garreza.api.types.FilterUriOptional;
import com.garreza.api.types.Presentation;
import com.garreza.api.types.PresentationFilter;
import com.garreza.api.types.PresentationFilterData;
import com.garreza.api.types.PresentationFilterKind;
import com.garreza.api.types.PresentationInput;
import com.garreza.api.types.PresentationResource;
import com.garreza.api.types.ResourceKind;
import com.garreza.api.types.UploadResponse;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class PresentationsClientTest extends StandIn {
    @Test
    void presentationLifecycle() throws Exception {
        // The embedded credential has a Credential11 data model, so the round trip also covers a
        // nested credential with its variant.
        Credential credential = Credential.builder()
                .id("urn:credential:held")
                .dataModel(DataModelCredential.of(Credential11.builder()
                        .id("urn:credential:held")
                        .issuanceDate(OffsetDateTime.parse("2026-01-01T00:00:00Z"))
                        .build()))
                .build();
        // The random id lets the search at the end find just this presentation.
        Presentation data = Presentation.builder()
                .addType("VerifiablePresentation")
                .addVerifiableCredential(credential)
                .id("urn:presentation:" + UUID.randomUUID())
                .build();

        // There is no upload step here: the presentation data goes in the request body.
        PresentationResource created = client.presentations().create(PresentationCreateRequest.builder()
                .body(PresentationInput.builder().data(data).labels(Map.of("from", "create")).build())
                .build());
        assertEquals(ResourceKind.VP, created.getKind());
        assertEquals(1, created.getRevision());
        // A new presentation is kind VP at revision 1, and it returns the data as sent.
        assertEquals(data, created.getData());

        Presentation importedData = Presentation.builder()
                .addType("VerifiablePresentation")
                .id("urn:presentation:" + UUID.randomUUID())
                .build();
        UploadResponse upload = client.presentations().upload();
        put(upload, importedData);
        // import_ reads the document from the filled blob; its labels come in the input beside the
        // blob id.
        PresentationResource imported = client.presentations().import_(PresentationImportInput.builder()
                .blobId(upload.getBlobId())
                .labels(Map.of("from", "import"))
                .build());
        assertEquals(importedData, imported.getData());
        assertEquals(Map.of("from", "import"), imported.getLabels());

        // latest on a resource with one revision gives back what import_ returned.
        assertEquals(imported, client.presentations().latest(imported.getId(), PresentationLatestRequest.builder().build()));
        byte[] downloaded = client.presentations()
                .download(created.getId(), PresentationDownloadRequest.builder().build())
                .readAllBytes();
        // The download holds the created presentation's JSON, and it parses back equal to the data
        // sent.
        assertEquals(data, ObjectMappers.JSON_MAPPER.readValue(downloaded, Presentation.class));

        PresentationResource deleted = client.presentations().delete(created.getId(),
                PresentationDeleteRequest.builder().ifMatch(created.getEtag()).build());
        assertTrue(deleted.getDeletedAt().isPresent());
        PresentationResource restored = client.presentations().restore(created.getId(),
                PresentationRestoreRequest.builder().ifMatch(deleted.getEtag()).build());
        assertTrue(restored.getDeletedAt().isEmpty());
        // Delete and restore each add a revision, so history holds three, oldest first.
        assertEquals(List.of(created, deleted, restored),
                client.presentations().history(created.getId(), PresentationHistoryRequest.builder().build()));

        // The search matches on kind and on the data's id, which is an Optional and set above, so
        // get() is safe here.
        List<PresentationResource> found = client.presentations().search(PresentationSearch.builder()
                .filter(List.of(PresentationFilter.builder()
                        .kind(PresentationFilterKind.VP)
                        .data(PresentationFilterData.builder()
                                .id(FilterUriOptional.equal(FilterUriEqual.builder().value(data.getId().get()).build()))
                                .build())
                        .build()))
                .build());
        // Only the latest revision is returned, not the created or deleted ones.
        assertEquals(List.of(restored), found);
    }
}
