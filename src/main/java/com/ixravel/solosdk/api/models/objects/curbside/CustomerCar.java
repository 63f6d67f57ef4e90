package com.ixravel.solosdk.api.models.objects.curbside;

import com.google.gson.annotations.SerializedName;

/**
 * A customer's car for curbside pickup. The maker is either a listed one (its id and image) or a
 * name the customer typed, in which case the maker id is null.
 */
public class CustomerCar {

    @SerializedName("id")
    public String id;
    @SerializedName("attributes")
    public Attributes attributes = new Attributes();

    public CustomerCar() {
    }

    public static class Attributes {
        /**
         * All fields are public and null when absent.
         */
        @SerializedName("plate-number")
        public String plateNumber;
        /**
         * When this is null, carMakerName holds the name the customer typed.
         */
        @SerializedName("car-maker-id")
        public String carMakerId;
        @SerializedName("car-maker-name")
        public String carMakerName;
        /**
         * This is set only for a listed maker.
         */
        @SerializedName("car-maker-image-uri")
        public String carMakerImageUri;
        @SerializedName("color")
        public String color;
    }
}
