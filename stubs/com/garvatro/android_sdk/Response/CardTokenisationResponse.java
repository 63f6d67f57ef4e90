/*
 * Stand-in for the card form SDK (com.garvatro.android_sdk), which the registry
 * doesn't serve: the token a card was exchanged for.
 */
package com.garvatro.android_sdk.Response;

/**
 * A successful tokenisation.
 */
public class CardTokenisationResponse {

    private final String token;

    public CardTokenisationResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
