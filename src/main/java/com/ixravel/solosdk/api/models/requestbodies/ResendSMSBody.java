package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking for a new verification code by SMS for a customer.
 */
public class ResendSMSBody {

    @SerializedName("customer-id")
    private String customerId;
    @SerializedName("mobile")
    private String mobile;

    /**
     * Both are strings: customerId first, then mobile. A swap still compiles.
     */
    public ResendSMSBody(String customerId, String mobile) {
        this.customerId = customerId;
        this.mobile = mobile;
    }
}
