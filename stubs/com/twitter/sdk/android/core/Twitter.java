/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: takes the app's configuration; there is no Twitter service behind it.
 */
package com.twitter.sdk.android.core;

/**
 * Twitter Kit set-up.
 */
public class Twitter {

    private static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
