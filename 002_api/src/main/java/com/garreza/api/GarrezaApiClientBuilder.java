package com.garreza.api;

import com.garreza.api.core.ClientOptions;
import com.garreza.api.core.Environment;

public final class GarrezaApiClientBuilder {
    private ClientOptions.Builder clientOptionsBuilder = ClientOptions.builder();

    private Environment environment = Environment.DEFAULT;

    public GarrezaApiClientBuilder environment(Environment environment) {
        this.environment = environment;
        return this;
    }

    /**
     * Replaces any environment set earlier; whichever of environment() and url() is called last
     * decides the target.
     */
    public GarrezaApiClientBuilder url(String url) {
        this.environment = Environment.custom(url);
        return this;
    }

    public GarrezaApiClient build() {
        // The environment reaches the options only here, so setter calls made after a build affect
        // only the next build.
        clientOptionsBuilder.environment(environment);
        return new GarrezaApiClient(clientOptionsBuilder.build());
    }
}
