package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * How an order reaches the customer. The declaration order is relied on: screens switch on
 * ordinal() (0 none, 1 pick-up, 2 dine-in, 3 delivery, 4 curbside), and getValue() is the same
 * number, which the cache stores. Gson reads the application's order types by the wire names.
 */
public enum OrderType {
    /**
     * Gson uses these wire names, not the constant names; changing one breaks reading the
     * application's order types.
     */
    @SerializedName("none")
    NONE(0),
    @SerializedName("pickup")
    PICKUP(1),
    @SerializedName("eat-in")
    DINE_IN(2),
    @SerializedName("deliver")
    DELIVERY(3),
    /**
     * A new type goes at the end with the next number, so value keeps equal to ordinal() and
     * cached numbers keep their meaning.
     */
    @SerializedName("curbside")
    CURBSIDE(4);

    private final int value;

    OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
