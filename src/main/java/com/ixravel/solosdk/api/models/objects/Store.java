package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * A store (location): where it is, how to reach it, whether it is open now for pickup and
 * delivery, and its weekly opening hours. Kept in the cache with Gson.
 */
public class Store {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * This is null when the resource has no "relationships"; getFacilitiesIds passes that on as
     * null.
     */
    @SerializedName("relationships")
    private Relationships relationships;
    /**
     * The store's facilities, attached after reading from the list's "included" resources.
     */
    @SerializedName("facilities")
    private LinkedList<Facility> facilities = new LinkedList<>();

    public Store() {
    }

    /**
     * Reads a location resource (id, attributes, relationships).
     */
    public static Store parseStore(JSONObject json) {
        return new Gson().fromJson(json.toString(), Store.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Ids of the facilities in the resource's "facilities" relationship.
     */
    public List<String> getFacilitiesIds() {
        // The ids are copied into a new list, so callers may change it.
        return new ArrayList<>(MenuItem.relationshipIds(relationships == null ? null : relationships.getFacilities()));
    }

    public LinkedList<Facility> getFacilities() {
        return facilities;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        @SerializedName("line1")
        private String line1 = "";
        @SerializedName("telephone")
        private String telephone = "";
        @SerializedName("lat")
        private double lat;
        /**
         * The wire key "long" is read into lng.
         */
        @SerializedName("long")
        private double lng;
        /**
         * Meters from the customer, set by the screens once a location is known.
         */
        @SerializedName("distance")
        private Double distance = 0.0;
        /**
         * These are the server's values at response time; a cached Store keeps them unchanged.
         */
        @SerializedName("open")
        private boolean open;
        @SerializedName("open-pickup")
        private boolean openPickup;
        @SerializedName("open-deliver")
        private boolean openDeliver;
        /**
         * These are int flags without a default, so they are 0 when absent.
         */
        @SerializedName("delivery-enabled")
        private int deliveryEnabled;
        @SerializedName("pickup-enabled")
        private int pickupEnabled;
        /**
         * Pickup hours per day of the week, Sunday first, in local time.
         */
        @SerializedName("opening-hours-pickup")
        public List<OpeningHours> openingHoursPickup;
        /**
         * Delivery hours per day of the week, Sunday first, in local time.
         */
        @SerializedName("opening-hours-deliver")
        public List<OpeningHours> openingHoursDeliver;
        /**
         * Opening hours per day of the week, Sunday first, in UTC.
         */
        @SerializedName("opening-hours-utc")
        public List<OpeningHours> openingHoursUtc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLine1() {
            return line1;
        }

        public String getTelephone() {
            return telephone;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        /**
         * Whether the store is open now, for any order type.
         */
        public boolean getOpen() {
            return open;
        }

        public boolean getOpenPickup() {
            return openPickup;
        }

        public boolean getOpenDeliver() {
            return openDeliver;
        }

        /**
         * 1 when the store takes delivery orders.
         */
        public int getDeliveryEnabled() {
            return deliveryEnabled;
        }

        /**
         * 1 when the store takes pickup orders.
         */
        public int getPickupEnabled() {
            return pickupEnabled;
        }
    }
}
