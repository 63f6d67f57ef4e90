/*
 * Serializes the same four profile keys as UpdateCustomerBody plus a single password key. The body
 * has no field for the current password.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body updating a customer's name, email and mobile number together with a new password.
 */
public class UpdateCustomerPasswordBody {

    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("password")
    private String password;

    /**
     * Takes five strings with password last; swapping any two still compiles.
     */
    public UpdateCustomerPasswordBody(String firstName, String lastName, String email, String mobile, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
    }
}
