/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the signed-in session store. No session can be made without the Twitter service, so it
 * never holds one.
 */
package com.twitter.sdk.android.core;

/**
 * Keeps the active Twitter session, of which this stand-in has none.
 */
public class SessionManager {

    SessionManager() {
    }

    /**
     * Signs the active session out; there is never one to clear.
     */
    public void clearActiveSession() {
    }
}
