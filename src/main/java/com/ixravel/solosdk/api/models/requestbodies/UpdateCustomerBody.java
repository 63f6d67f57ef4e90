/*
 * Carries a profile edit as JSON under the hyphenated first-name and last-name keys plus email and
 * mobile. Unlike UpdateCustomerPasswordBody, it has no password field.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body updating a customer's name, email and mobile number.
 */
public class UpdateCustomerBody {

    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;

    /**
     * Takes four strings in the order first name, last name, email, mobile; a swap still compiles.
     */
    public UpdateCustomerBody(String firstName, String lastName, String email, String mobile) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobile = mobile;
    }
}
