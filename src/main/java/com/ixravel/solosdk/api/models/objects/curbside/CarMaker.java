package com.ixravel.solosdk.api.models.objects.curbside;

import com.google.gson.annotations.SerializedName;

/**
 * A car maker offered when a customer adds a car for curbside pickup.
 */
public class CarMaker {

    @SerializedName("id")
    public String id;
    /**
     * Fields are public and read directly; name and imageUri are null when absent.
     */
    @SerializedName("attributes")
    public Attributes attributes = new Attributes();

    public CarMaker() {
    }

    public static class Attributes {
        @SerializedName("name")
        public String name;
        @SerializedName("image-uri")
        public String imageUri;
    }
}
