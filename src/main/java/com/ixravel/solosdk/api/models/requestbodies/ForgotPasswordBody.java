package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking for a password reset for the account with this mobile number.
 */
public class ForgotPasswordBody {

    @SerializedName("mobile")
    private String mobile;

    public ForgotPasswordBody(String mobile) {
        this.mobile = mobile;
    }
}
