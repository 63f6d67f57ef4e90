package com.ixravel.solosdk.api.models.objects;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * An order's curbside status object. Nothing in the app reads its values.
 */
public class CurbsideStatus {

    public CurbsideStatus() {
    }

    /**
     * json must not be null. No fields are declared, so nothing is kept from it.
     */
    public static CurbsideStatus parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), CurbsideStatus.class);
    }
}
