package com.garreza.api.core;

/**
 * The base URL that every request goes to.
 */
public final class Environment {
    /**
     * The stand-in's default address, since the real service's address is not known.
     */
    public static final Environment DEFAULT = new Environment("http://localhost:8080");

    private final String url;

    /**
     * Private: instances come only from DEFAULT or custom.
     */
    private Environment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The URL is not checked here; a malformed one fails only when ApiCalls.url parses it.
     */
    public static Environment custom(String url) {
        return new Environment(url);
    }
}
