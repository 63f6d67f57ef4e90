package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a sign-in through a provider: the provider number (2 Twitter), its access token and the
 * token secret.
 */
public class LoginTwitterBody {

    @SerializedName("provider")
    private int provider;
    @SerializedName("token")
    private String token;
    @SerializedName("secret")
    private String secret;

    /**
     * The provider is not fixed here, so the caller must pass 2 for Twitter. Unlike the other
     * providers, the secret goes along with the token.
     */
    public LoginTwitterBody(int provider, String token, String secret) {
        this.provider = provider;
        this.token = token;
        this.secret = secret;
    }
}
