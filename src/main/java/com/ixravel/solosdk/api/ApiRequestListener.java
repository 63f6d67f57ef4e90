package com.ixravel.solosdk.api;

/**
 * Receives the outcome of an API call. On success the value is the parsed JSONObject (or "" for an
 * empty body); on error it is the parsed error JSONObject or the Throwable that ended the call.
 */
public interface ApiRequestListener {

    /**
     * Check the type before casting, since an empty body arrives as a String.
     */
    void onSuccess(Object response);

    /**
     * A Throwable means no answer was read at all.
     */
    void onError(Object error);
}
