/*
 * Stand-in for the real credentials/presentations service, written for this project's tests and
 * example. It is not the service: it keeps everything in memory and follows shared/API.md.
 */
package com.garreza.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * POST /{collection}/search: {filter, sort} as API.md says. Filters and sort keys are read from
 * the latest revision of each resource (its data: the credential's document, the presentation's
 * data).
 * Anything it does not know (field, operator, order) is a 400.
 */
final class Search {
    private Search() {}

    @SuppressWarnings("rawtypes")
    private static final Function<JsonNode, Comparable> TEXT = JsonNode::asText;

    @SuppressWarnings("rawtypes")
    private static final Function<JsonNode, Comparable> LONG = node -> node.asLong();

    @SuppressWarnings("rawtypes")
    private static final Function<JsonNode, Comparable> BOOLEAN = node -> node.asBoolean();

    @SuppressWarnings("rawtypes")
    private static final Function<JsonNode, Comparable> TIMESTAMP = Search::operandInstant;

    /** The latest revision of each matching resource, sorted; the entries come in creation order. */
    static ArrayNode run(Collection<Store.Entry> entries, JsonNode body) {
        List<Store.Revision> hits = new ArrayList<>();
        for (Store.Entry entry : entries) {
            if (matchesAny(body.get("filter"), entry.latest())) {
                hits.add(entry.latest());
            }
        }
        JsonNode sort = body.get("sort");
        if (sort != null && !sort.isNull()) {
            if (!sort.isArray()) {
                throw new IllegalArgumentException("sort must be a list");
            }
            hits.sort(comparator(sort)); // stable: ties keep creation order
        }
        ArrayNode result = Store.JSON.createArrayNode();
        hits.forEach(hit -> result.add(hit.json()));
        return result;
    }

    // ---- filter

    /** No list or an empty list matches all; otherwise any one entry has to match. */
    private static boolean matchesAny(JsonNode filter, Store.Revision revision) {
        if (filter == null || filter.isNull()) {
            return true;
        }
        if (!filter.isArray()) {
            throw new IllegalArgumentException("filter must be a list");
        }
        if (filter.isEmpty()) {
            return true;
        }
        for (JsonNode entry : filter) {
            if (matches(entry, revision)) {
                return true;
            }
        }
        return false;
    }

    /** An entry matches when every field it sets holds. */
    private static boolean matches(JsonNode entry, Store.Revision revision) {
        JsonNode json = revision.json();
        for (Map.Entry<String, JsonNode> field : entry.properties()) {
            String name = field.getKey();
            JsonNode condition = field.getValue();
            if (condition.isNull()) {
                continue;
            }
            boolean holds = switch (name) {
                case "id", "etag" -> test(condition, json.get(name).asText(), TEXT);
                case "revision" -> test(condition, json.get(name).asLong(), LONG);
                case "created_at", "modified_at", "deleted_at" -> test(condition, instant(json.get(name)), TIMESTAMP);
                case "kind" -> condition.asText().equals(json.get("kind").asText());
                case "labels", "annotations" -> hasPairs(json.get(name), condition);
                case "data" -> dataMatches(condition, revision.data());
                default -> throw new IllegalArgumentException("Unknown filter field " + name);
            };
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    private static boolean dataMatches(JsonNode condition, JsonNode data) {
        for (Map.Entry<String, JsonNode> field : condition.properties()) {
            String name = field.getKey();
            JsonNode filter = field.getValue();
            if (filter.isNull()) {
                continue;
            }
            boolean holds = switch (name) {
                case "has_proof" -> test(filter, data != null && data.has("proof"), BOOLEAN);
                case "holder", "id", "issuer" -> test(filter, dataValue(data, name), TEXT);
                case "valid_from", "valid_until" -> test(filter, dataValue(data, name), TIMESTAMP);
                default -> throw new IllegalArgumentException("Unknown data filter field " + name);
            };
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /**
     * One union filter ({"operator": …, "value" | "left"/"right"}) against x, where null is an
     * absent value: that fails every operator except IS_NULL and NOT_EQUAL.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean test(JsonNode filter, Comparable x, Function<JsonNode, Comparable> read) {
        String operator = filter.path("operator").asText();
        switch (operator) {
            case "IS_NULL":
                return x == null;
            case "IS_NOT_NULL":
                return x != null;
            case "BETWEEN": {
                Comparable left = read.apply(operand(filter, "left"));
                Comparable right = read.apply(operand(filter, "right"));
                return x != null && x.compareTo(left) >= 0 && x.compareTo(right) <= 0;
            }
            default:
                break;
        }
        Comparable value = read.apply(operand(filter, "value"));
        Integer c = x == null ? null : x.compareTo(value);
        return switch (operator) {
            case "EQUAL" -> c != null && c == 0;
            case "NOT_EQUAL" -> c == null || c != 0;
            case "GREATER_THAN" -> c != null && c > 0;
            case "GREATER_THAN_OR_EQUAL" -> c != null && c >= 0;
            case "LESS_THAN" -> c != null && c < 0;
            case "LESS_THAN_OR_EQUAL" -> c != null && c <= 0;
            default -> throw new IllegalArgumentException("Unknown operator '" + operator + "'");
        };
    }

    private static JsonNode operand(JsonNode filter, String name) {
        JsonNode operand = filter.get(name);
        if (operand == null || operand.isNull()) {
            throw new IllegalArgumentException(filter.path("operator").asText() + " needs " + name);
        }
        return operand;
    }

    /** labels/annotations: every pair given is present. */
    private static boolean hasPairs(JsonNode stored, JsonNode wanted) {
        if (!wanted.isObject()) {
            throw new IllegalArgumentException("labels and annotations filters are objects");
        }
        for (Map.Entry<String, JsonNode> pair : wanted.properties()) {
            JsonNode value = stored.get(pair.getKey());
            if (value == null || !value.asText().equals(pair.getValue().asText())) {
                return false;
            }
        }
        return true;
    }

    // ---- sort

    /** Entries in order, earlier ones decide first; ASC by default; absent values first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Comparator<Store.Revision> comparator(JsonNode sort) {
        Comparator<Store.Revision> comparator = (a, b) -> 0;
        for (JsonNode entry : sort) {
            Function<Store.Revision, Comparable> key = sortKey(entry.path("field").asText());
            JsonNode order = entry.get("order");
            String direction = order == null || order.isNull() ? "ASC" : order.asText();
            if (!direction.equals("ASC") && !direction.equals("DESC")) {
                throw new IllegalArgumentException("Unknown sort order '" + direction + "'");
            }
            boolean descending = direction.equals("DESC");
            comparator = comparator.thenComparing((a, b) -> {
                Comparable x = key.apply(a);
                Comparable y = key.apply(b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                int c = x.compareTo(y);
                return descending ? -c : c;
            });
        }
        return comparator;
    }

    @SuppressWarnings("rawtypes")
    private static Function<Store.Revision, Comparable> sortKey(String field) {
        return switch (field) {
            case "KIND_NAME" -> r -> r.json().get("kind").asText();
            case "ID" -> r -> r.json().get("id").asText();
            case "REVISION" -> r -> r.json().get("revision").asLong();
            case "CREATED_AT" -> r -> instant(r.json().get("created_at"));
            case "MODIFIED_AT" -> r -> instant(r.json().get("modified_at"));
            case "ETAG" -> r -> r.json().get("etag").asText();
            case "DELETED_AT" -> r -> instant(r.json().get("deleted_at"));
            case "DATA_HOLDER", "DATA_ID", "DATA_ISSUER", "DATA_VALID_FROM", "DATA_VALID_UNTIL" ->
                    r -> dataValue(r.data(), field.substring("DATA_".length()).toLowerCase(Locale.ROOT));
            default -> throw new IllegalArgumentException("Unknown sort field '" + field + "'");
        };
    }

    // ---- values

    /** A top-level member of the data: valid_* as an instant, others as text; null when absent. */
    @SuppressWarnings("rawtypes")
    private static Comparable dataValue(JsonNode data, String name) {
        JsonNode value = data == null || !data.isObject() ? null : data.get(name);
        if (value == null || value.isNull()) {
            return null;
        }
        if (name.startsWith("valid_")) {
            return instant(value);
        }
        return value.isValueNode() ? value.asText() : value.toString();
    }

    /** A stored timestamp as an instant, or null when absent or not a timestamp. */
    private static Instant instant(JsonNode value) {
        if (value == null || value.isNull()) {
            return null;
        }
        try {
            return OffsetDateTime.parse(value.asText()).toInstant();
        } catch (DateTimeException e) {
            return null;
        }
    }

    private static Instant operandInstant(JsonNode value) {
        try {
            return OffsetDateTime.parse(value.asText()).toInstant();
        } catch (DateTimeException e) {
            throw new IllegalArgumentException("Not a timestamp: " + value);
        }
    }
}
