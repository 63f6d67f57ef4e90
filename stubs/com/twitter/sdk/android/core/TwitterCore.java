/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the holder of the session manager.
 */
package com.twitter.sdk.android.core;

/**
 * The single Twitter Kit core.
 */
public class TwitterCore {

    private static TwitterCore instance;

    private final SessionManager sessionManager = new SessionManager();

    private TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        // Made even before Twitter.initialize, which Twitter Kit requires.
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
