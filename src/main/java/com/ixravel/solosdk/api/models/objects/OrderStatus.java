package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One status of an order: its sequence (see OrderStatusType), code, description, the time it was
 * reached and whether it has been reached yet.
 */
public class OrderStatus {

    /**
     * Stays 0 when absent, which is below every OrderStatusType value.
     */
    @SerializedName("sequence")
    private int sequence = 0;
    @SerializedName("code")
    private String code = "";
    @SerializedName("description")
    private String description = "";
    /**
     * This has no default, so it is null when "changed-at" is absent or null.
     */
    @SerializedName("changed-at")
    private String time;
    /**
     * False when "is-done" is absent.
     */
    @SerializedName("is-done")
    private boolean done;

    public OrderStatus() {
    }

    /**
     * Reads either a status resource of the statuses list, whose values sit in "attributes", or
     * an order's "current-status" object, which holds them directly.
     */
    public static OrderStatus parse(JSONObject json) {
        // optJSONObject returns null when "attributes" is missing or not an object, and then the
        // json itself is read.
        JSONObject attributes = json.optJSONObject("attributes");
        return new Gson().fromJson((attributes != null ? attributes : json).toString(), OrderStatus.class);
    }

    public int getSequence() {
        return sequence;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The server time, as "yyyy-MM-ddTHH:mm:ss"; null when the status has not been reached.
     */
    public String getTime() {
        return time;
    }

    public boolean isDone() {
        return done;
    }
}
