/*
 * Holds one parsed okhttp MediaType constant for application/json; never instantiated.
 */
package com.garreza.api.core;

import okhttp3.MediaType;

public final class MediaTypes {
    public static final MediaType APPLICATION_JSON = MediaType.parse("application/json");

    private MediaTypes() {}
}
