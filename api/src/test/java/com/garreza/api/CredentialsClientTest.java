/*
 * These tests drive the credentials client against the HTTP server that StandIn starts. Each
 * stored credential goes through the same steps: get an upload blob, PUT the document's bytes to
 * it, then create or update a resource that names the blob. Changes carry the etag the caller last
 * saw. Failures are checked through StandIn.problem, which asserts the status and reads the error
 * body as a problem type. All tests share one static client and server, so the search tests tag
 * their resources with a random label and filter on it.
 */
package com.garreza.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garreza.api.core.GarrezaApiException;
import com.garreza.api.core.ObjectMappers;
import com.garreza.api.resources.credentials.requests.CredentialCreateRequest;
import com.garreza.api.resources.credentials.requests.CredentialDeleteRequest;
import com.garreza.api.resources.credentials.requests.CredentialDownloadRequest;
import com.garreza.api.resources.credentials.requests.CredentialHistoryRequest;
import com.garreza.api.resources.credentials.requests.CredentialLatestRequest;
import com.garreza.api.resources.credentials.requests.CredentialRestoreRequest;
import com.garreza.api.resources.credentials.requests.CredentialRevisionRequest;
import com.garreza.api.resources.credentials.requests.CredentialSearch;
import com.garreza.api.resources.credentials.requests.CredentialUpdateRequest;
import com.garreza.api.types.Credential;
import com.garreza.api.types.CredentialField;
import com.garreza.api.types.CredentialFilter;
import com.garreza.api.types.CredentialFilterData;
import com.garreza.api.types.CredentialInput;
import com.garreza.api.types.CredentialSort;
import com.garreza.api.types.FilterInteger;
import com.garreza.api.types.FilterIntegerGreaterThan;
import com.garreza.api.types.FilterTimestamp;
import com.garreza.api.types.FilterTimestampBetween;
import com.garreza.api.types.FilterTimestampIsNull;
import com.garreza.api.types.FilterTimestampOptional;
import com.garreza.api.types.FilterUriEqual;
import com.garreza.api.types.FilterUriOptional;
import com.garreza.api.types.ProblemConflictResource;
import com.garreza.api.types.ProblemMethodNotAllowedResourceAlive;
import com.garreza.api.types.ProblemMethodNotAllowedResourceDeleted;
import com.garreza.api.types.ProblemNotFoundBlob;
import com.garreza.api.types.ProblemNotFoundResource;
import com.garreza.api.types.ProblemNotFoundRevision;
import com.garreza.api.types.ProblemUnauthorized;
import com.garreza.api.types.Resource;
import com.garreza.api.types.ResourceKind;
import com.garreza.api.types.SortOrder;
import com.garreza.api.types.UploadResponse;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class CredentialsClientTest extends StandIn {
    /**
     * The random UUID makes each call a distinct credential, even for the same holder and date.
     * validUntil goes through OffsetDateTime.parse, so it needs an ISO-8601 text with an offset
     * such as "Z", or parsing throws.
     */
    static Credential credential(String holder, String validUntil) {
        return Credential.builder()
                .id("urn:credential:" + UUID.randomUUID())
                .issuer("did:example:issuer")
                .holder(holder)
                .validUntil(OffsetDateTime.parse(validUntil))
                .build();
    }

    /**
     * Keeps the resources' order, so comparing these lists checks the order of search results as
     * well as which ids came back.
     */
    static List<String> ids(List<Resource> resources) {
        return resources.stream().map(Resource::getId).collect(Collectors.toList());
    }

    @Test
    void builderNeedsApiKeyAndServiceRefusesWrongOne() {
        // The builder refuses a missing key when build() runs, before any request is sent; the
        // exact message text is part of what is tested.
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> GarrezaApiClient.builder().url(url()).build());
        assertEquals("Please provide apiKey", missing.getMessage());

        // A wrong key still builds a client; the refusal only arrives as a 401 from the first call
        // that reaches the server, here upload().
        GarrezaApiClient wrong = GarrezaApiClient.builder().apiKey("wrong").url(url()).build();
        ProblemUnauthorized problem = problem(401, ProblemUnauthorized.class, () -> wrong.credentials().upload());
        assertEquals(401, problem.getStatus());
    }

    @Test
    void createStoresTheDocumentThatDownloadGivesBack() throws Exception {
        Credential document = credential("did:example:holder", "2027-01-01T00:00:00Z");
        UploadResponse upload = client.credentials().upload();
        // The blob must be filled before create; createNeedsAFilledBlobOfItsOwnKind shows that an
        // unfilled blob gives 404.
        put(upload, document);

        // The document travels only through the blob; the request body holds just the labels and
        // annotations for the resource.
        Resource created = client.credentials().create(CredentialCreateRequest.builder()
                .blobId(upload.getBlobId())
                .body(CredentialInput.builder()
                        .labels(Map.of("team", "a"))
                        .annotations(Map.of("note", "first"))
                        .build())
                .build());

        // A new resource starts at revision 1, and a credential resource has kind VC.
        assertEquals(1, created.getRevision());
        assertEquals(ResourceKind.VC, created.getKind());
        assertEquals(Map.of("team", "a"), created.getLabels());
        assertEquals(Map.of("note", "first"), created.getAnnotations());
        byte[] downloaded = client.credentials()
                .download(created.getId(), CredentialDownloadRequest.builder().build())
                .readAllBytes();
        // This compares bytes with the same mapper's output, so the stored document must come back
        // exactly as uploaded.
        assertArrayEquals(ObjectMappers.JSON_MAPPER.writeValueAsBytes(document), downloaded);
    }

    @Test
    void updateWithCurrentEtagMakesNewRevisionAndStaleEtagConflicts() throws Exception {
        Resource created = storeCredential(credential("did:example:old", "2027-01-01T00:00:00Z"), Map.of("v", "1"));
        Credential replacement = credential("did:example:new", "2028-01-01T00:00:00Z");
        UploadResponse upload = client.credentials().upload();
        put(upload, replacement);

        // ifMatch holds the etag of revision 1, the current one. This update replaces both the
        // labels and the document, the latter through the new blob.
        Resource updated = client.credentials().update(created.getId(), CredentialUpdateRequest.builder()
                .ifMatch(created.getEtag())
                .body(CredentialInput.builder().labels(Map.of("v", "2")).build())
                .blobId(upload.getBlobId())
                .build());

        // The revision goes from 1 to 2. createdAt stays that of revision 1. The labels are
        // replaced, not merged: {"v":"1"} becomes {"v":"2"}.
        assertEquals(2, updated.getRevision());
        assertEquals(Map.of("v", "2"), updated.getLabels());
        assertEquals(created.getCreatedAt(), updated.getCreatedAt());
        byte[] downloaded = client.credentials()
                .download(created.getId(), CredentialDownloadRequest.builder().build())
                .readAllBytes();
        // Download with a default request gives the newest document, so after the update it is the
        // replacement. This checks by parsing and equals rather than bytes.
        assertEquals(replacement, ObjectMappers.JSON_MAPPER.readValue(downloaded, Credential.class));

        // The same etag is now stale, because revision 2 has a new one. The 409 body reports the
        // sent etag as expected and the current resource, at revision 2, as actual.
        ProblemConflictResource conflict = problem(409, ProblemConflictResource.class,
                () -> client.credentials().update(created.getId(), CredentialUpdateRequest.builder()
                        .ifMatch(created.getEtag())
                        .body(CredentialInput.builder().build())
                        .build()));
        assertEquals(created.getEtag(), conflict.getExpected());
        assertEquals(2, conflict.getActual().getRevision());
    }

    @Test
    void readsLatestRevisionAndHistory() throws Exception {
        Resource first = storeCredential(credential("did:example:h", "2027-01-01T00:00:00Z"), Map.of());
        // An update without a blobId still makes revision 2; only the labels change, and the
        // document stays.
        Resource second = client.credentials().update(first.getId(), CredentialUpdateRequest.builder()
                .ifMatch(first.getEtag())
                .body(CredentialInput.builder().labels(Map.of("read", "yes")).build())
                .build());

        assertEquals(second, client.credentials().latest(first.getId(), CredentialLatestRequest.builder().build()));
        // Old revisions stay readable by number, and history lists every revision oldest first.
        assertEquals(first, client.credentials().revision(first.getId(), 1, CredentialRevisionRequest.builder().build()));
        assertEquals(List.of(first, second),
                client.credentials().history(first.getId(), CredentialHistoryRequest.builder().build()));

        // If-None-Match with the current etag gives 304. The client reports that as a
        // GarrezaApiException with no body, so a caller must catch it to treat "not modified".
        GarrezaApiException notModified = assertThrows(GarrezaApiException.class,
                () -> client.credentials().latest(first.getId(),
                        CredentialLatestRequest.builder().ifNoneMatch(second.getEtag()).build()));
        assertEquals(304, notModified.statusCode());
        assertNull(notModified.body());

        // Asking for revision 9 of a resource at revision 2 gives 404. The body carries the number
        // asked for and the current resource.
        ProblemNotFoundRevision noRevision = problem(404, ProblemNotFoundRevision.class,
                () -> client.credentials().revision(first.getId(), 9, CredentialRevisionRequest.builder().build()));
        assertEquals(9, noRevision.getExpected());
        assertEquals(second.getEtag(), noRevision.getActual().getEtag());

        // An id that was never stored gives a different 404 problem, naming the id and the kind
        // VC.
        ProblemNotFoundResource noResource = problem(404, ProblemNotFoundResource.class,
                () -> client.credentials().latest("unknown", CredentialLatestRequest.builder().build()));
        assertEquals("unknown", noResource.getId());
        assertEquals(ResourceKind.VC, noResource.getKind());
    }

    @Test
    void deleteAndRestoreTakeEtagsAndRefuseTheWrongState() throws Exception {
        Resource created = storeCredential(credential("did:example:d", "2027-01-01T00:00:00Z"), Map.of());

        // Deleting makes a new revision with deletedAt set and a new etag, which the later calls
        // must use.
        Resource deleted = client.credentials().delete(created.getId(),
                CredentialDeleteRequest.builder().ifMatch(created.getEtag()).build());
        assertTrue(deleted.getDeletedAt().isPresent());
        // This uses the deleted revision's current etag, so the 405 comes from the state of the
        // resource, not from a stale etag.
        problem(405, ProblemMethodNotAllowedResourceDeleted.class, () -> client.credentials().delete(created.getId(),
                CredentialDeleteRequest.builder().ifMatch(deleted.getEtag()).build()));

        // Restore is a third revision: create is 1, delete is 2 and restore is 3.
        Resource restored = client.credentials().restore(created.getId(),
                CredentialRestoreRequest.builder().ifMatch(deleted.getEtag()).build());
        assertTrue(restored.getDeletedAt().isEmpty());
        assertEquals(3, restored.getRevision());
        // Restoring a resource that is not deleted gives 405, and the body's actual resource is
        // the current revision.
        ProblemMethodNotAllowedResourceAlive alive = problem(405, ProblemMethodNotAllowedResourceAlive.class,
                () -> client.credentials().restore(created.getId(),
                        CredentialRestoreRequest.builder().ifMatch(restored.getEtag()).build()));
        assertEquals(restored.getEtag(), alive.getActual().getEtag());
    }

    @Test
    void searchFiltersOnFieldsAndDataAndSorts() throws Exception {
        // The random value isolates these three resources from the ones other tests stored on the
        // shared server.
        Map<String, String> set = Map.of("set", UUID.randomUUID().toString());
        Resource a = storeCredential(credential("did:example:a", "2027-01-01T00:00:00Z"), set);
        Resource b = storeCredential(credential("did:example:b", "2028-01-01T00:00:00Z"), set);
        Resource c = storeCredential(credential("did:example:c", "2029-06-01T00:00:00Z"), set);
        // Only c moves to revision 2; a and b stay at revision 1.
        client.credentials().update(c.getId(), CredentialUpdateRequest.builder()
                .ifMatch(c.getEtag()).body(CredentialInput.builder().build()).build());

        // revision > 1 therefore matches c alone, and the result shows its latest revision, 2.
        List<Resource> updatedOnes = client.credentials().search(CredentialSearch.builder()
                .filter(List.of(CredentialFilter.builder()
                        .labels(set)
                        .revision(FilterInteger.greaterThan(FilterIntegerGreaterThan.builder().value(1).build()))
                        .build()))
                .build());
        assertEquals(List.of(c.getId()), ids(updatedOnes));
        assertEquals(2, updatedOnes.get(0).getRevision());

        // Filters in the list are alternatives: a resource matches if any one of them holds. That
        // is why each of them repeats labels(set). The first matches a by holder. The second
        // matches validUntil between 2027-06-01 and 2028-01-01, which takes in b, whose date
        // equals the right bound, and leaves out a (2027-01-01) and c (2029-06-01).
        List<Resource> eitherFilter = client.credentials().search(CredentialSearch.builder()
                .filter(List.of(
                        CredentialFilter.builder().labels(set).data(CredentialFilterData.builder()
                                .holder(FilterUriOptional.equal(FilterUriEqual.builder().value("did:example:a").build()))
                                .build()).build(),
                        CredentialFilter.builder().labels(set).data(CredentialFilterData.builder()
                                .validUntil(FilterTimestampOptional.between(FilterTimestampBetween.builder()
                                        .left(OffsetDateTime.parse("2027-06-01T00:00:00Z"))
                                        .right(OffsetDateTime.parse("2028-01-01T00:00:00Z"))
                                        .build()))
                                .build()).build()))
                .sort(List.of(CredentialSort.builder().field(CredentialField.DATA_HOLDER).order(SortOrder.DESC).build()))
                .build());
        // Sorted by holder DESC, "did:example:b" comes before "did:example:a".
        assertEquals(List.of(b.getId(), a.getId()), ids(eitherFilter));

        client.credentials().delete(b.getId(), CredentialDeleteRequest.builder().ifMatch(b.getEtag()).build());
        // A null-deletedAt filter drops the deleted b. With no sort given, a and c are expected in
        // the order they were created.
        List<Resource> alive = client.credentials().search(CredentialSearch.builder()
                .filter(List.of(CredentialFilter.builder()
                        .labels(set)
                        .deletedAt(FilterTimestampOptional.isNull(FilterTimestampIsNull.builder().build()))
                        .build()))
                .build());
        assertEquals(List.of(a.getId(), c.getId()), ids(alive));
    }

    @Test
    void filtersWithUnknownOperatorsKeepOperatorAndValue() throws Exception {
        ObjectMapper mapper = ObjectMappers.JSON_MAPPER;
        // An operator that the typed filters do not model, with a value "a".
        String in = "{\"operator\":\"IN\",\"value\":\"a\"}";
        // Each filter type keeps the unknown operator's value, given back through _getUnknown.
        assertEquals(Optional.of("a"), mapper.readValue(in, FilterInteger.class)._getUnknown());
        assertEquals(Optional.of("a"), mapper.readValue(in, FilterTimestamp.class)._getUnknown());
        assertEquals(Optional.of("a"), mapper.readValue(in, FilterUriOptional.class)._getUnknown());
        // Without a value, an unknown operator gives an empty Optional rather than an error.
        assertEquals(Optional.empty(), mapper.readValue("{\"operator\":\"IN\"}", FilterInteger.class)._getUnknown());
        // The two JSON texts differ only in the operator, so unequal results show that the
        // operator is kept too, not just the value.
        assertNotEquals(mapper.readValue(in, FilterTimestampOptional.class),
                mapper.readValue(in.replace("IN", "NOT_IN"), FilterTimestampOptional.class));
    }

    @Test
    void idempotencyKeyMakesOneResource() throws Exception {
        Map<String, String> set = Map.of("set", UUID.randomUUID().toString());
        UploadResponse upload = client.credentials().upload();
        put(upload, credential("did:example:i", "2027-01-01T00:00:00Z"));
        // The idempotency key uses the random label value, so it is new on every run. The same
        // request object is sent twice.
        CredentialCreateRequest request = CredentialCreateRequest.builder()
                .blobId(upload.getBlobId())
                .body(CredentialInput.builder().labels(set).build())
                .idempotencyKey("key-" + set.get("set"))
                .build();

        Resource first = client.credentials().create(request);
        Resource again = client.credentials().create(request);

        // The repeat gives back the first resource instead of making a second one; the search by
        // label confirms that only one exists.
        assertEquals(first, again);
        assertEquals(List.of(first.getId()), ids(client.credentials().search(CredentialSearch.builder()
                .filter(List.of(CredentialFilter.builder().labels(set).build()))
                .build())));
    }

    @Test
    void createNeedsAFilledBlobOfItsOwnKind() throws Exception {
        // A blob from the presentations collection, filled with a credential document.
        UploadResponse presentationBlob = client.presentations().upload();
        put(presentationBlob, credential("did:example:p", "2027-01-01T00:00:00Z"));
        // Credential create does not accept another collection's blob: it gives 404 with that
        // blob's id, even though the blob is filled.
        ProblemNotFoundBlob otherKind = problem(404, ProblemNotFoundBlob.class,
                () -> client.credentials().create(CredentialCreateRequest.builder()
                        .blobId(presentationBlob.getBlobId())
                        .body(CredentialInput.builder().build())
                        .build()));
        assertEquals(presentationBlob.getBlobId(), otherKind.getId());

        // A credentials blob that was uploaded for but never PUT to also gives 404 on create.
        UploadResponse neverFilled = client.credentials().upload();
        problem(404, ProblemNotFoundBlob.class, () -> client.credentials().create(CredentialCreateRequest.builder()
                .blobId(neverFilled.getBlobId())
                .body(CredentialInput.builder().build())
                .build()));
    }
}
