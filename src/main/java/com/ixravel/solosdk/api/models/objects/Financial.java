package com.ixravel.solosdk.api.models.objects;

/**
 * The concept's financial settings, fetched at start-up and kept in the cache. Nothing in the app
 * reads its values.
 */
public class Financial {

    /**
     * No fields are declared, so Gson fills nothing here.
     */
    public Financial() {
    }
}
