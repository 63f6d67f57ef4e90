package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The application's force-update settings, per platform.
 */
public class ForceUpdate {

    /**
     * Only the Android settings are read. Other platform keys are ignored.
     */
    @SerializedName("android")
    private AndroidForceUpdate android;

    public ForceUpdate() {
    }

    /**
     * Null when no Android settings are given.
     */
    public AndroidForceUpdate getAndroid() {
        return android;
    }
}
