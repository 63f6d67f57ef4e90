/*
 * Sends just the email and mobile keys, without the name fields that UpdateCustomerBody also
 * carries. Both constructor arguments are strings, with email first.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body updating a customer's email and mobile number.
 */
public class UpdateCustomerEmailMobileBody {

    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;

    public UpdateCustomerEmailMobileBody(String email, String mobile) {
        this.email = email;
        this.mobile = mobile;
    }
}
