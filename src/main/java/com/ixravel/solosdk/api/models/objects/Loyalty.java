/*
 * Holds a customer's loyalty account as Gson reads it. Everything sits in the nested Attributes:
 * the point counts, their money value, the membership id, and a Tier object holding only the
 * tier's name.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's loyalty account: tier, membership number, points and their value.
 */
public class Loyalty {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Loyalty() {
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /**
         * Pre-set to an empty Tier, so getLoyaltyTier().getName() gives an empty string rather
         * than failing when the response has no "tier".
         */
        @SerializedName("tier")
        private Tier loyaltyTier = new Tier();
        @SerializedName("membership-id")
        private String membershipId = "";
        /**
         * The point counts are primitives, so any of them missing from the JSON reads as 0 rather
         * than null.
         */
        @SerializedName("current-balance")
        private int currentBalance;
        @SerializedName("current-balance-amount")
        private double currentBalanceAmount;
        @SerializedName("points-expiring-soon")
        private int pointsExpiringSoon;
        @SerializedName("points-accumulated")
        private int pointsAccumulated;
        @SerializedName("points-required-for-next-tier")
        private int pointsRequiredForNextTier;

        public Tier getLoyaltyTier() {
            return loyaltyTier;
        }

        public String getMembershipId() {
            return membershipId;
        }

        /**
         * Points held.
         */
        public int getCurrentBalance() {
            return currentBalance;
        }

        /**
         * The money value of the points held.
         */
        public double getCurrentBalanceAmount() {
            return currentBalanceAmount;
        }

        public int getPointsExpiringSoon() {
            return pointsExpiringSoon;
        }

        public int getPointsAccumulated() {
            return pointsAccumulated;
        }

        public int getPointsRequiredForNextTier() {
            return pointsRequiredForNextTier;
        }
    }

    /**
     * A class of its own because the JSON nests the tier's name inside a "tier" object.
     */
    public static class Tier {
        @SerializedName("name")
        private String name = "";

        public String getName() {
            return name;
        }
    }
}
