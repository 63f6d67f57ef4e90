package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a sign-in: the username (email or phone) and password. Signing in as a guest sends the
 * push token in the password's place.
 */
public class LoginBody {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    /**
     * Both values are sent as given. Nothing here trims, checks or hides them.
     */
    public LoginBody(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
