package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One day's opening hours: the opening and closing times as "HH:mm" or "HH:mm:ss". Schedules are
 * lists of seven, Sunday first.
 */
public class OpeningHours {

    @SerializedName("open")
    private String open = "";
    /**
     * The key "closed" holds the closing time, not a flag.
     */
    @SerializedName("closed")
    private String closed = "";

    public OpeningHours() {
    }

    public static OpeningHours parseStoreOpeningHours(JSONObject json) {
        // Gson reads only "open" and "closed"; other keys are ignored, and missing ones stay "".
        return new Gson().fromJson(json.toString(), OpeningHours.class);
    }

    public String getOpen() {
        return open;
    }

    public String getClosed() {
        return closed;
    }
}
