package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A visibility rule: the target type ("modifier-group" or "modifier"), the target id, and the
 * state of the target that shows the group ("selected").
 */
public class VisibilityConfigRule {

    /**
     * None of these fields has a default, so each is null when absent.
     */
    @SerializedName("target-type")
    private String targetType;
    @SerializedName("target-id")
    private String targetId;
    /**
     * "selected" is the state that shows the group.
     */
    @SerializedName("target-is")
    private String targetIs;

    public VisibilityConfigRule() {
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetIs() {
        return targetIs;
    }
}
