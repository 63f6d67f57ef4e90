/*
 * Holds a customer account as Gson reads it from JSON. The top-level "id" sits beside an
 * "attributes" object, whose hyphenated keys map onto the nested Attributes fields that callers
 * reach through getAttributes.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A customer account. The account type is "full" or "guest".
 */
public class Customer {

    @SerializedName("id")
    private String id = "";
    /**
     * Pre-set to empty values, so a response without "attributes" still yields an Attributes
     * object with empty strings.
     */
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Customer() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("first-name")
        private String firstName = "";
        @SerializedName("last-name")
        private String lastName = "";
        @SerializedName("email")
        private String email = "";
        /**
         * Left without a default, unlike the other strings, so a missing "mobile" stays null and
         * can be told apart from an empty one.
         */
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("account-type")
        private String accountType = "";
        @SerializedName("provider")
        private int provider;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Null when the account has no mobile number.
         */
        public String getMobile() {
            return mobile;
        }

        public String getAccountType() {
            return accountType;
        }

        /**
         * The sign-in provider: 1 Google, 2 Twitter, 4 Facebook; 0 for none.
         */
        public int getProvider() {
            return provider;
        }
    }
}
