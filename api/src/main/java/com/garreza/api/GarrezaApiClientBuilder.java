package com.garreza.api;

import com.garreza.api.core.ClientOptions;
import com.garreza.api.core.Environment;

public final class GarrezaApiClientBuilder {
    private ClientOptions.Builder clientOptionsBuilder = ClientOptions.builder();

    private String apiKey = null;

    /**
     * Used as is when neither environment nor url is called.
     */
    private Environment environment = Environment.DEFAULT;

    /**
     * Sets apiKey.
     */
    public GarrezaApiClientBuilder apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * Sets environment.
     */
    public GarrezaApiClientBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * Sets url.
     */
    public GarrezaApiClientBuilder url(String url) {
        // Replaces any environment set earlier; whichever of url or environment is called last
        // wins.
        this.environment = Environment.custom(url);
        return this;
    }

    /**
     * Fails fast when no key was given; the key goes out as the X-API-KEY header on every request.
     */
    public GarrezaApiClient build() {
        if (apiKey == null) {
            throw new RuntimeException("Please provide " + "apiKey");
        }
        // Header and environment are added to the same options builder, so calling build twice
        // sets the same header again.
        clientOptionsBuilder.addHeader("X-API-KEY", apiKey);
        clientOptionsBuilder.environment(environment);
        return new GarrezaApiClient(clientOptionsBuilder.build());
    }
}
