/*
 * Stand-in for the real credentials/presentations service, written for this project's tests and
 * example. It is not the service: it keeps everything in memory and follows shared/API.md.
 */
package com.garreza.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's state and what each call of API.md does to it: resources with all their
 * revisions, and uploaded blobs. Every method returns the answer to send. Not thread-safe by itself:
 * StubServer calls it from a synchronized handler.
 */
final class Store {
    static final ObjectMapper JSON = new ObjectMapper();
    static final String CREDENTIALS = "credentials";
    static final String PRESENTATIONS = "presentations";
    static final int BLOB_TIMEOUT_SECONDS = 3600;
    private static final String PROBLEM_TYPE = "urn:garreza:problem:";

    /** What goes back over HTTP; body null means none. */
    record Answer(int status, String contentType, byte[] body) {}

    /**
     * One revision: its wire JSON (a Resource / PresentationResource), the credential's document
     * bytes (null for presentations), and the data that search reads (the credential's document as
     * JSON, or null when it is not JSON; the presentation's data).
     */
    record Revision(ObjectNode json, byte[] document, JsonNode data) {}

    /** A resource: its revisions, oldest first. */
    static final class Entry {
        final List<Revision> revisions = new ArrayList<>();

        Revision latest() {
            return revisions.get(revisions.size() - 1);
        }
    }

    /** A blob made by upload for one collection; bytes stay null until the PUT fills it. */
    private static final class Blob {
        final String collection;
        byte[] bytes;

        Blob(String collection) {
            this.collection = collection;
        }
    }

    /** Collection name to (id to resource), each in creation order. */
    private final Map<String, Map<String, Entry>> resources = Map.of(
            CREDENTIALS, new LinkedHashMap<>(),
            PRESENTATIONS, new LinkedHashMap<>());

    private final Map<String, Blob> blobs = new HashMap<>();

    // ---- blobs

    Answer upload(String collection, String baseUri) {
        String blobId = UUID.randomUUID().toString();
        blobs.put(blobId, new Blob(collection));
        ObjectNode body = JSON.createObjectNode()
                .put("blob_id", blobId)
                .put("timeout", BLOB_TIMEOUT_SECONDS)
                .put("upload_uri", baseUri + "/blobs/" + blobId);
        return json(200, body);
    }

    Answer fillBlob(String blobId, byte[] bytes) {
        Blob blob = blobs.get(blobId);
        if (blob == null) {
            return plainProblem(404, "Not Found", "No blob " + blobId + " was made by upload");
        }
        blob.bytes = bytes;
        return new Answer(204, null, null);
    }

    /** The bytes of a filled blob made for this collection, or null. */
    private byte[] filledBlob(String collection, String blobId) {
        Blob blob = blobs.get(blobId);
        return blob != null && blob.collection.equals(collection) ? blob.bytes : null;
    }

    // ---- writes

    Answer createCredential(String blobId, JsonNode body) {
        if (blobId == null) {
            throw new IllegalArgumentException("The blob_id query parameter is required");
        }
        byte[] document = filledBlob(CREDENTIALS, blobId);
        if (document == null) {
            return notFoundBlob(CREDENTIALS, blobId);
        }
        return json(201, add(CREDENTIALS, body, document, readJsonOrNull(document)));
    }

    Answer createPresentation(JsonNode body) {
        JsonNode data = body.get("data");
        if (data == null || !data.isObject()) {
            throw new IllegalArgumentException("The body needs a data object");
        }
        return json(201, add(PRESENTATIONS, body, null, data.deepCopy()));
    }

    Answer importPresentation(JsonNode body) {
        JsonNode blobId = body.get("blob_id");
        if (blobId == null || !blobId.isTextual()) {
            throw new IllegalArgumentException("The body needs a blob_id");
        }
        byte[] bytes = filledBlob(PRESENTATIONS, blobId.asText());
        if (bytes == null) {
            return notFoundBlob(PRESENTATIONS, blobId.asText());
        }
        JsonNode data = readJsonOrNull(bytes);
        if (data == null || !data.isObject()) {
            throw new IllegalArgumentException("Blob " + blobId.asText() + " does not hold a presentation as JSON");
        }
        return json(201, add(PRESENTATIONS, body, null, data));
    }

    Answer updateCredential(String id, String ifMatch, String blobId, JsonNode body) {
        Entry entry = find(CREDENTIALS, id);
        if (entry == null) {
            return notFoundResource(CREDENTIALS, id);
        }
        Answer refused = refuseWrite(entry, ifMatch, false);
        if (refused != null) {
            return refused;
        }
        Revision current = entry.latest();
        byte[] document = current.document();
        JsonNode data = current.data();
        if (blobId != null) {
            document = filledBlob(CREDENTIALS, blobId);
            if (document == null) {
                return notFoundBlob(CREDENTIALS, blobId);
            }
            data = readJsonOrNull(document);
        }
        ObjectNode json = current.json().deepCopy();
        for (String field : List.of("labels", "annotations")) {
            JsonNode given = body.get(field);
            if (given != null && !given.isNull()) {
                json.set(field, pairs(given));
            }
        }
        return json(200, push(entry, json, document, data, now()));
    }

    Answer delete(String collection, String id, String ifMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        Answer refused = refuseWrite(entry, ifMatch, false);
        if (refused != null) {
            return refused;
        }
        Revision current = entry.latest();
        ObjectNode json = current.json().deepCopy();
        String now = now();
        json.put("deleted_at", now);
        return json(200, push(entry, json, current.document(), current.data(), now));
    }

    Answer restore(String collection, String id, String ifMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        Answer refused = refuseWrite(entry, ifMatch, true);
        if (refused != null) {
            return refused;
        }
        Revision current = entry.latest();
        ObjectNode json = current.json().deepCopy();
        json.remove("deleted_at");
        return json(200, push(entry, json, current.document(), current.data(), now()));
    }

    /**
     * The checks before a write to an existing resource, in order: 409 when If-Match is not the
     * current etag, then 405 when the resource is deleted (restoring: when it is alive).
     */
    private static Answer refuseWrite(Entry entry, String ifMatch, boolean restoring) {
        ObjectNode current = entry.latest().json();
        if (ifMatch == null) {
            throw new IllegalArgumentException("The If-Match header is required");
        }
        if (!ifMatch.equals(current.get("etag").asText())) {
            ObjectNode problem = problem(409, "Conflict", "conflict-resource",
                    "If-Match does not match the resource's current etag");
            problem.put("expected", ifMatch);
            problem.set("actual", current.deepCopy());
            return problem(problem);
        }
        boolean deleted = current.has("deleted_at");
        if (restoring && !deleted) {
            ObjectNode problem = problem(405, "Method Not Allowed", "method-not-allowed-resource-alive",
                    "Only a deleted resource can be restored");
            problem.set("actual", current.deepCopy());
            return problem(problem);
        }
        if (!restoring && deleted) {
            ObjectNode problem = problem(405, "Method Not Allowed", "method-not-allowed-resource-deleted",
                    "The resource is deleted; restore it first");
            problem.set("actual", current.deepCopy());
            return problem(problem);
        }
        return null;
    }

    /** Makes a new resource with revision 1. */
    private ObjectNode add(String collection, JsonNode body, byte[] document, JsonNode data) {
        String id = UUID.randomUUID().toString();
        String now = now();
        ObjectNode json = JSON.createObjectNode()
                .put("kind", kindOf(collection))
                .put("id", id)
                .put("revision", 1)
                .put("created_at", now)
                .put("modified_at", now);
        json.set("labels", pairs(body.get("labels")));
        json.set("annotations", pairs(body.get("annotations")));
        json.put("etag", newEtag());
        if (collection.equals(PRESENTATIONS)) {
            json.set("data", data.deepCopy());
        }
        Entry entry = new Entry();
        entry.revisions.add(new Revision(json, document, data));
        resources.get(collection).put(id, entry);
        return json;
    }

    /** Stores json as the next revision, with a new revision number, etag and modified_at. */
    private static ObjectNode push(Entry entry, ObjectNode json, byte[] document, JsonNode data, String now) {
        json.put("revision", entry.revisions.size() + 1);
        json.put("modified_at", now);
        json.put("etag", newEtag());
        if (json.has("data")) {
            json.set("data", data.deepCopy());
        }
        entry.revisions.add(new Revision(json, document, data));
        return json;
    }

    // ---- reads

    Answer latest(String collection, String id, String ifNoneMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        ObjectNode json = entry.latest().json();
        return notModified(json, ifNoneMatch) ? new Answer(304, null, null) : json(200, json);
    }

    Answer revision(String collection, String id, int revision, String ifNoneMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        if (revision < 1 || revision > entry.revisions.size()) {
            ObjectNode problem = problem(404, "Not Found", null, "No revision " + revision + " of " + id);
            problem.put("expected", revision);
            problem.set("actual", entry.latest().json().deepCopy());
            return problem(problem);
        }
        ObjectNode json = entry.revisions.get(revision - 1).json();
        return notModified(json, ifNoneMatch) ? new Answer(304, null, null) : json(200, json);
    }

    Answer history(String collection, String id, String ifNoneMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        if (notModified(entry.latest().json(), ifNoneMatch)) {
            return new Answer(304, null, null);
        }
        ArrayNode all = JSON.createArrayNode();
        entry.revisions.forEach(revision -> all.add(revision.json()));
        return json(200, all);
    }

    Answer download(String collection, String id, String ifNoneMatch) {
        Entry entry = find(collection, id);
        if (entry == null) {
            return notFoundResource(collection, id);
        }
        Revision latest = entry.latest();
        if (notModified(latest.json(), ifNoneMatch)) {
            return new Answer(304, null, null);
        }
        byte[] bytes = collection.equals(CREDENTIALS) ? latest.document() : write(latest.data());
        return new Answer(200, "application/json", bytes);
    }

    Answer search(String collection, JsonNode body) {
        return json(200, Search.run(resources.get(collection).values(), body));
    }

    private Entry find(String collection, String id) {
        return resources.get(collection).get(id);
    }

    private static boolean notModified(ObjectNode json, String ifNoneMatch) {
        return ifNoneMatch != null && ifNoneMatch.equals(json.get("etag").asText());
    }

    // ---- problems (application/problem+json with the fields of the library's Problem* classes)

    static Answer unauthorized() {
        return problem(problem(401, "Unauthorized", "unauthorized", "Missing or wrong X-API-KEY header"));
    }

    static Answer notFoundResource(String collection, String id) {
        ObjectNode problem = problem(404, "Not Found", null, "No " + kindOf(collection) + " " + id);
        problem.put("kind", kindOf(collection));
        problem.put("id", id);
        return problem(problem);
    }

    static Answer notFoundBlob(String collection, String blobId) {
        ObjectNode problem = problem(404, "Not Found", null,
                "No filled " + kindOf(collection) + " blob " + blobId);
        problem.put("kind", kindOf(collection));
        problem.put("id", blobId);
        return problem(problem);
    }

    /** A problem with only status, title and (when given) detail. */
    static Answer plainProblem(int status, String title, String detail) {
        return problem(problem(status, title, null, detail));
    }

    private static ObjectNode problem(int status, String title, String type, String detail) {
        ObjectNode problem = JSON.createObjectNode().put("status", status).put("title", title);
        if (type != null) {
            problem.put("type", PROBLEM_TYPE + type);
        }
        if (detail != null) {
            problem.put("detail", detail);
        }
        return problem;
    }

    private static Answer problem(ObjectNode problem) {
        return new Answer(problem.get("status").asInt(), "application/problem+json", write(problem));
    }

    // ---- helpers

    static Answer json(int status, JsonNode body) {
        return new Answer(status, "application/json", write(body));
    }

    static byte[] write(JsonNode node) {
        try {
            return JSON.writeValueAsBytes(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonNode readJsonOrNull(byte[] bytes) {
        try {
            return JSON.readTree(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    /** Labels or annotations as given (an object of string values), or an empty object. */
    private static ObjectNode pairs(JsonNode given) {
        ObjectNode pairs = JSON.createObjectNode();
        if (given != null && given.isObject()) {
            given.properties().forEach(field -> pairs.put(field.getKey(), field.getValue().asText()));
        }
        return pairs;
    }

    static String kindOf(String collection) {
        return collection.equals(CREDENTIALS) ? "VC" : "VP";
    }

    private static String newEtag() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return Instant.now().toString();
    }
}
