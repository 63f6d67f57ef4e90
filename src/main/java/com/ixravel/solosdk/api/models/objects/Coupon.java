/*
 * Holds a coupon as Gson reads it: an "attributes" object carrying "code" and "description". Only
 * the code can be changed afterwards, through setCode.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon code applied to the order.
 */
public class Coupon {

    /**
     * Starts as an empty Attributes, so a JSON without "attributes" still leaves getAttributes
     * non-null.
     */
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Coupon() {
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("code")
        private String code = "";
        @SerializedName("description")
        private String description = "";

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }
    }
}
