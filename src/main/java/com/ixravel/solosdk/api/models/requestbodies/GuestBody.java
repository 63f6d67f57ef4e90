package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body creating a guest account: no password or account type, only the name and mobile number.
 */
public class GuestBody {

    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("mobile")
    private String mobile;

    /**
     * Null arguments are left out of the JSON under Gson's default settings.
     */
    public GuestBody(String firstName, String lastName, String mobile) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
    }
}
