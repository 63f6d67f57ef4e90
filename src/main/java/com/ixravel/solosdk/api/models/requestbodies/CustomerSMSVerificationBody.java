package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body sending the verification code the customer received by SMS.
 */
public class CustomerSMSVerificationBody {

    @SerializedName("code")
    private String code;

    public CustomerSMSVerificationBody(String code) {
        this.code = code;
    }
}
