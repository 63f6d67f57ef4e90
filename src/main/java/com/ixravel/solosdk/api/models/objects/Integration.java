package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The checkout integration's option fetched at start-up: its value is the public key the card form
 * uses. Kept in the cache with Gson.
 */
public class Integration {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Integration() {
    }

    /**
     * Null when the option came without a "value".
     */
    public String getValue() {
        return attributes.value;
    }

    public static class Attributes {
        @SerializedName("value")
        private String value;
    }
}
