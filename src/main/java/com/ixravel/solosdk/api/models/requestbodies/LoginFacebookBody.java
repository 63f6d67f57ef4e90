package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a sign-in through a provider: the provider number (4 Facebook) and its access token.
 */
public class LoginFacebookBody {

    @SerializedName("provider")
    private int provider;
    @SerializedName("token")
    private String token;

    /**
     * The provider is not fixed here, so the caller must pass 4 for Facebook.
     */
    public LoginFacebookBody(int provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
