package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A driver position pushed on the realtime channel: the driver's employee id and coordinates.
 */
public class DriverData {

    /**
     * An int here, while other resources hold string ids.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("lat")
    private double latitude;
    /**
     * Read from the JSON key "long".
     */
    @SerializedName("long")
    private double longitude;

    public DriverData() {
    }

    /**
     * A non-numeric "lat" or "long" makes Gson throw. A missing one reads as 0.
     */
    public static DriverData parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), DriverData.class);
    }

    public int getId() {
        return id;
    }

    /**
     * 0 when the message carries no latitude.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
