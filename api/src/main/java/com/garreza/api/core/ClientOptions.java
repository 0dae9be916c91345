/*
 * Carries the environment, default headers and OkHttp client that ApiCalls reads for every call.
 * Instances come only from Builder, which gathers the settings and copies them at build().
 */
package com.garreza.api.core;

import java.util.HashMap;
import java.util.Map;
import okhttp3.OkHttpClient;

/**
 * What every resource client shares: the target environment, the headers sent on each request and
 * one HTTP client.
 */
public final class ClientOptions {
    private final Environment environment;

    /**
     * Sent on every request through Headers.of in ApiCalls.request; per-call headers are appended
     * after these.
     */
    private final Map<String, String> headers;

    private final OkHttpClient httpClient;

    private ClientOptions(Environment environment, Map<String, String> headers, OkHttpClient httpClient) {
        this.environment = environment;
        this.headers = headers;
        this.httpClient = httpClient;
    }

    public Environment environment() {
        return this.environment;
    }

    public Map<String, String> headers() {
        return this.headers;
    }

    public OkHttpClient httpClient() {
        return this.httpClient;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Environment environment;

        private final Map<String, String> headers = new HashMap<>();

        public Builder environment(Environment environment) {
            this.environment = environment;
            return this;
        }

        /**
         * A repeated key keeps its last value, since this is a map put.
         */
        public Builder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        /**
         * Copies the header map, so later addHeader calls on this builder do not reach an already
         * built instance. Each build makes its own OkHttpClient. The environment is not checked,
         * so a missing one fails only when ApiCalls.url reads it.
         */
        public ClientOptions build() {
            return new ClientOptions(environment, new HashMap<>(headers), new OkHttpClient());
        }
    }
}
