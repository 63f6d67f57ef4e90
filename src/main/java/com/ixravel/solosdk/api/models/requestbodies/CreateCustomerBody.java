package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Body creating a full account. The username is what the customer signs in with (the email, or the
 * phone for some concepts); the status starts as "unverified" until the SMS code is checked.
 */
public class CreateCustomerBody {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("status")
    private String status;
    @SerializedName("account-type")
    private String accountType;
    @SerializedName("token")
    private String token;

    /**
     * Nine strings in a row. A swapped email and mobile, or username and token, compiles without
     * complaint, so keep callers in this exact order.
     */
    public CreateCustomerBody(String username, String password, String firstName, String lastName, String mobile, String email, String status, String accountType, String token) {
        this.username = username;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.email = email;
        this.status = status;
        this.accountType = accountType;
        this.token = token;
    }
}
