/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the app's consumer key and secret, held for a sign-in this stand-in cannot make.
 */
package com.twitter.sdk.android.core;

/**
 * The consumer key pair Twitter sign-in is configured with.
 */
public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    /**
     * Null key or secret accepted here; Twitter Kit throws.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
