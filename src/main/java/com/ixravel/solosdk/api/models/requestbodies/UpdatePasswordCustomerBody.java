/*
 * Sends the old and new passwords under current-password and new-password, unlike
 * UpdateCustomerPasswordBody's single password key.
 */
package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body changing a customer's password, given the current one.
 */
public class UpdatePasswordCustomerBody {

    @SerializedName("current-password")
    private String currentPassword;
    @SerializedName("new-password")
    private String newPassword;

    /**
     * Both arguments are strings, current first; swapping them still compiles.
     */
    public UpdatePasswordCustomerBody(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
