package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method. getValue() is the wire name sent as the order's payment "method" and kept in
 * the cache; Gson reads the application's payment type lists by the same names.
 */
public enum PaymentType {
    /**
     * Each wire name appears twice, in the annotation for reading and in the value for sending,
     * and the two must stay equal.
     */
    @SerializedName("none")
    NONE("none"),
    @SerializedName("cash")
    CASH("cash"),
    @SerializedName("card")
    CARD("card"),
    @SerializedName("card-on-delivery")
    CARD_ON_DELIVERY("card-on-delivery"),
    @SerializedName("card-on-pickup")
    CARD_ON_PICKUP("card-on-pickup"),
    /**
     * A new method needs the same string in both places, or a value that is sent or cached will
     * not read back.
     */
    @SerializedName("apple-pay")
    APPLE_PAY("apple-pay");

    private final String value;

    PaymentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
