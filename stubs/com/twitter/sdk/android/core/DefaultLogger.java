/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the logger setting handed to TwitterConfig.
 */
package com.twitter.sdk.android.core;

/**
 * A logger that logs at the given android.util.Log level and above.
 */
public class DefaultLogger {

    /**
     * Stored only; nothing logs here.
     */
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
