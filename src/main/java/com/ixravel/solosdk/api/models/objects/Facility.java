package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A store facility (for example parking or a play area), included with the store list.
 */
public class Facility {

    /**
     * Only the id is read. Other facility keys are ignored.
     */
    @SerializedName("id")
    private String id = "";

    public Facility() {
    }

    public String getId() {
        return id;
    }
}
