/*
 * Stand-in for the card form SDK (com.garvatro.android_sdk), which the registry
 * doesn't serve: why a card was not tokenised.
 */
package com.garvatro.android_sdk.Response;

/**
 * A failed tokenisation: an error code and a message.
 */
public class CardTokenisationFail {

    private final String errorCode;
    private final String message;

    public CardTokenisationFail(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
