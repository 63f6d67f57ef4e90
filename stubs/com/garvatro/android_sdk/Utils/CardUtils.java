/*
 * Stand-in for the card form SDK (com.garvatro.android_sdk), which the registry
 * doesn't serve: the card schemes a form can be told to accept.
 */
package com.garvatro.android_sdk.Utils;

/**
 * Card scheme names.
 */
public class CardUtils {

    private CardUtils() {
    }

    /**
     * A card's scheme; DEFAULT is a card of no scheme the form recognises.
     */
    public enum Cards {
        VISA,
        MASTERCARD,
        MADA,
        DEFAULT
    }
}
