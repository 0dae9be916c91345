/*
 * Gives access to the credentials and presentations resource clients, both built from the one
 * ClientOptions passed in. Each resource client is made by a lambda handed to Suppliers.memoize,
 * and that lambda runs only when the matching accessor calls get(), never in the constructor. The
 * static builder() method returns a GarrezaApiClientBuilder.
 */
package com.garreza.api;

import com.garreza.api.core.ClientOptions;
import com.garreza.api.core.Suppliers;
import com.garreza.api.resources.credentials.CredentialsClient;
import com.garreza.api.resources.presentations.PresentationsClient;

import java.util.function.Supplier;

public class GarrezaApiClient {
    protected final ClientOptions clientOptions;

    protected final Supplier<CredentialsClient> credentialsClient;

    protected final Supplier<PresentationsClient> presentationsClient;

    public GarrezaApiClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // Both lambdas capture the constructor argument, so every resource client is given this
        // same options instance.
        this.credentialsClient = Suppliers.memoize(() -> new CredentialsClient(clientOptions));
        this.presentationsClient = Suppliers.memoize(() -> new PresentationsClient(clientOptions));
    }

    public CredentialsClient credentials() {
        return this.credentialsClient.get();
    }

    public PresentationsClient presentations() {
        return this.presentationsClient.get();
    }

    public static GarrezaApiClientBuilder builder() {
        return new GarrezaApiClientBuilder();
    }
}
