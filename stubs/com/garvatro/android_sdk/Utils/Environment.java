/*
 * Stand-in for the card form SDK (com.garvatro.android_sdk), which the registry
 * doesn't serve: which payment environment the form is set to.
 */
package com.garvatro.android_sdk.Utils;

public enum Environment {
    LIVE
}
