/*
 * Stand-in for the real credentials/presentations service, written for this project's tests and
 * example. It is not the service: it keeps everything in memory and follows shared/API.md.
 */
package com.garreza.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Starts the stand-in: {@link #start(int, String)} from tests, {@link #main(String[])} from the
 * command line. The HTTP side lives here (X-API-KEY, routes, Idempotency-Key); what each call does
 * is in {@link Store}, search in {@link Search}.
 */
public final class StubServer {
    private StubServer() {}

    /**
     * Starts a fresh, empty stand-in on the given port (0 takes a free one) that accepts the given
     * X-API-KEY. Read the port with server.getAddress().getPort(); stop it with server.stop(0).
     */
    public static HttpServer start(int port, String apiKey) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            server.createContext("/", new Handler(apiKey));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the stub server on port " + port, e);
        }
    }

    /** Arguments: the port (default 8080) and the API key (default demo-key). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String apiKey = args.length > 1 ? args[1] : "demo-key";
        HttpServer server = start(port, apiKey);
        System.out.println("Stub service listening on http://localhost:" + server.getAddress().getPort()
                + " (X-API-KEY: " + apiKey + ")");
        Thread.currentThread().join(); // serve until the process is stopped
    }

    private static final class Handler implements HttpHandler {
        private final String apiKey;
        private final Store store = new Store();
        /** Idempotency-Key to the first answer given for it. */
        private final Map<String, Store.Answer> answered = new HashMap<>();

        Handler(String apiKey) {
            this.apiKey = apiKey;
        }

        @Override
        public synchronized void handle(HttpExchange exchange) throws IOException {
            try {
                send(exchange, attempt(() -> route(exchange)));
            } finally {
                exchange.close();
            }
        }

        private Store.Answer route(HttpExchange exchange) {
            String method = exchange.getRequestMethod();
            String[] path = Arrays.stream(exchange.getRequestURI().getPath().split("/"))
                    .filter(segment -> !segment.isEmpty())
                    .toArray(String[]::new);
            int n = path.length;

            // The PUT to an upload_uri is the only call without the key.
            if (method.equals("PUT") && n == 2 && path[0].equals("blobs")) {
                return store.fillBlob(path[1], body(exchange));
            }
            if (!apiKey.equals(header(exchange, "X-API-KEY"))) {
                return Store.unauthorized();
            }
            if (n == 0 || !(path[0].equals(Store.CREDENTIALS) || path[0].equals(Store.PRESENTATIONS))) {
                return unknownRoute(exchange);
            }
            String collection = path[0];
            boolean credentials = collection.equals(Store.CREDENTIALS);
            String ifMatch = header(exchange, "If-Match");
            String ifNoneMatch = header(exchange, "If-None-Match");

            if (n == 1 && method.equals("POST")) {
                return once(exchange, () -> credentials
                        ? store.createCredential(query(exchange, "blob_id"), json(exchange))
                        : store.createPresentation(json(exchange)));
            }
            if (n == 2 && method.equals("POST")) {
                switch (path[1]) {
                    case "upload":
                        return store.upload(collection, "http://localhost:" + exchange.getLocalAddress().getPort());
                    case "search":
                        return store.search(collection, json(exchange));
                    case "import":
                        if (!credentials) {
                            return once(exchange, () -> store.importPresentation(json(exchange)));
                        }
                        break;
                    default:
                        break;
                }
                return unknownRoute(exchange);
            }
            if (n == 2 && method.equals("GET")) {
                return store.latest(collection, path[1], ifNoneMatch);
            }
            if (n == 2 && method.equals("PUT") && credentials) {
                return once(exchange, () -> store.updateCredential(
                        path[1], ifMatch, query(exchange, "blob_id"), json(exchange)));
            }
            if (n == 2 && method.equals("DELETE")) {
                return once(exchange, () -> store.delete(collection, path[1], ifMatch));
            }
            if (n == 3 && method.equals("POST") && path[2].equals("restore")) {
                return once(exchange, () -> store.restore(collection, path[1], ifMatch));
            }
            if (n == 3 && method.equals("GET") && path[2].equals("history")) {
                return store.history(collection, path[1], ifNoneMatch);
            }
            if (n == 3 && method.equals("GET") && path[2].equals("download")) {
                return store.download(collection, path[1], ifNoneMatch);
            }
            if (n == 4 && method.equals("GET") && path[2].equals("revisions") && path[3].matches("\\d{1,9}")) {
                return store.revision(collection, path[1], Integer.parseInt(path[3]), ifNoneMatch);
            }
            return unknownRoute(exchange);
        }

        /**
         * A write: when its Idempotency-Key was seen before, the first answer again and nothing
         * changes; otherwise the write, remembering its answer under the key.
         */
        private Store.Answer once(HttpExchange exchange, Supplier<Store.Answer> write) {
            String key = header(exchange, "Idempotency-Key");
            if (key != null && answered.containsKey(key)) {
                return answered.get(key);
            }
            Store.Answer answer = attempt(write);
            if (key != null) {
                answered.put(key, answer);
            }
            return answer;
        }

        /** Runs the call, turning a malformed request into 400 and a failure into 500. */
        private static Store.Answer attempt(Supplier<Store.Answer> call) {
            try {
                return call.get();
            } catch (IllegalArgumentException e) {
                return Store.plainProblem(400, "Bad Request", e.getMessage());
            } catch (RuntimeException e) {
                return Store.plainProblem(500, "Internal Server Error", String.valueOf(e));
            }
        }

        private static Store.Answer unknownRoute(HttpExchange exchange) {
            return Store.plainProblem(404, "Not Found", "No route for " + exchange.getRequestMethod()
                    + " " + exchange.getRequestURI().getPath());
        }

        private static void send(HttpExchange exchange, Store.Answer answer) throws IOException {
            byte[] body = answer.body();
            if (answer.contentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", answer.contentType());
            }
            boolean empty = body == null || body.length == 0;
            exchange.sendResponseHeaders(answer.status(), empty ? -1 : body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }

        private static String header(HttpExchange exchange, String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private static byte[] body(HttpExchange exchange) {
            try {
                return exchange.getRequestBody().readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /** The request body as JSON; an empty body is an empty object. */
        private static JsonNode json(HttpExchange exchange) {
            byte[] bytes = body(exchange);
            if (bytes.length == 0) {
                return Store.JSON.createObjectNode();
            }
            try {
                JsonNode node = Store.JSON.readTree(bytes);
                if (node == null || !node.isObject()) {
                    throw new IllegalArgumentException("The body must be a JSON object");
                }
                return node;
            } catch (IOException e) {
                throw new IllegalArgumentException("The body is not JSON: " + e.getMessage());
            }
        }

        private static String query(HttpExchange exchange, String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
