package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;

/**
 * The app's settings from the server: theme, home screen design, slider and default menu, the
 * order and payment types offered, the payment gateway and the force-update settings. Kept in the
 * cache with Gson.
 */
public class Application {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Application() {
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /**
         * Starts as a default Theme, so getTheme is non-null unless the JSON sends null.
         */
        @SerializedName("theme")
        private Theme theme = new Theme();
        /**
         * Used when the server sends no design.
         */
        @SerializedName("home-screen-design")
        private String homeScreenDesign = "option-1";
        @SerializedName("slider-id")
        private String sliderId = "";
        @SerializedName("mid-slider-id")
        private String midSliderId = "";
        @SerializedName("default-menu-id")
        private String defaultMenuId = "";
        @SerializedName("payment-gateway")
        private String paymentGateway = "";
        /**
         * An int, so a missing value reads as 0: not forced.
         */
        @SerializedName("force-location")
        private int forceLocation;
        /**
         * Has no initial value, unlike the other fields.
         */
        @SerializedName("force-update")
        private ForceUpdate forceUpdate;
        /**
         * A LinkedHashSet keeps the server's order and drops duplicates, judged by OrderType's
         * equals and hashCode.
         */
        @SerializedName("order-types")
        private LinkedHashSet<OrderType> orderTypes = new LinkedHashSet<>();
        /**
         * Same rules for payment types, kept separately for delivery and pickup.
         */
        @SerializedName("deliver-payment-types")
        private LinkedHashSet<PaymentType> deliverPaymentTypes = new LinkedHashSet<>();
        @SerializedName("pickup-payment-types")
        private LinkedHashSet<PaymentType> pickupPaymentTypes = new LinkedHashSet<>();

        public Theme getTheme() {
            return theme;
        }

        /**
         * "option-1" to "option-4".
         */
        public String getHomeScreenDesign() {
            return homeScreenDesign;
        }

        public String getSliderId() {
            return sliderId;
        }

        /**
         * The slider of the home page's mid banner; empty for none.
         */
        public String getMidSliderId() {
            return midSliderId;
        }

        public String getDefaultMenuId() {
            return defaultMenuId;
        }

        /**
         * The online payment provider, such as "checkout".
         */
        public String getPaymentGateway() {
            return paymentGateway;
        }

        /**
         * Not 0 when the customer must share a location before ordering.
         */
        public int getForceLocation() {
            return forceLocation;
        }

        /**
         * Null when the server sends no force-update settings.
         */
        public ForceUpdate getForceUpdate() {
            return forceUpdate;
        }

        public LinkedHashSet<OrderType> getOrderTypes() {
            return orderTypes;
        }

        public LinkedHashSet<PaymentType> getDeliverPaymentTypes() {
            return deliverPaymentTypes;
        }

        public LinkedHashSet<PaymentType> getPickupPaymentTypes() {
            return pickupPaymentTypes;
        }
    }

    public static class Theme {
        /**
         * The color used when the theme sends none.
         */
        @SerializedName("primary-color")
        private String primaryColor = "#F26224";

        public String getPrimaryColor() {
            return primaryColor;
        }
    }
}
