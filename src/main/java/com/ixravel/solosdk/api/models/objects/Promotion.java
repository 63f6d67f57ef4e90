package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion. Its type is "discount" (a "fixed" or "percentage" discount, capped by the maximum
 * unless that is -1), "delivery", or "item" (a menu item given at the item price).
 */
public class Promotion {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Promotion() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        @SerializedName("type")
        private String type = "";
        @SerializedName("discount-type")
        private String discountType = "";
        /**
         * Whether this is an amount or a percentage follows discountType.
         */
        @SerializedName("discount-value")
        private double discountValue;
        /**
         * This is boxed so that a null from the server stays apart from -1; unboxing a null throws
         * NullPointerException.
         */
        @SerializedName("discount-max")
        private Double discountMax = -1.0;
        /**
         * Unlike the other strings, this defaults to null, which is how a promotion without an
         * item shows.
         */
        @SerializedName("item-id")
        private String itemId;
        @SerializedName("item-name")
        private String itemName;
        /**
         * This is boxed with a default of 0.0, but an explicit null from the server still sets it
         * to null.
         */
        @SerializedName("item-price")
        private Double itemPrice = 0.0;
        /**
         * 0 when absent.
         */
        @SerializedName("item-quantity")
        private int itemQuantity;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDiscountType() {
            return discountType;
        }

        public double getDiscountValue() {
            return discountValue;
        }

        /**
         * -1 for no cap; null when the server sends null.
         */
        public Double getDiscountMax() {
            return discountMax;
        }

        /**
         * Null when the promotion gives no item.
         */
        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public Double getItemPrice() {
            return itemPrice;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }
    }
}
