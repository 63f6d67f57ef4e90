package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * When a modifier group is shown. The initial value "hidden" hides the group; its first rule
 * names the group or modifier whose selection shows it.
 */
public class VisibilityConfig {

    /**
     * "" when absent.
     */
    @SerializedName("initial-value")
    private String initialValue = "";
    /**
     * This has no default, so it is null, not empty, when "rules" is absent.
     */
    @SerializedName("rules")
    private List<VisibilityConfigRule> rules;

    public VisibilityConfig() {
    }

    public String getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }

    public List<VisibilityConfigRule> getRules() {
        return rules;
    }
}
