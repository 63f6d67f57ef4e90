/*
 * Describes an allergen model filled by Gson or by AllergenCdn.convert through its setters. Every
 * field has a default, so a missing key leaves a value rather than null.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * An allergen of a menu item, read from the API or made by AllergenCdn.convert.
 */
public class Allergen {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    /**
     * AllergenCdn.convert calls this constructor and then fills the Attributes returned by
     * getAttributes.
     */
    public Allergen() {
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        @SerializedName("icon")
        private String icon = "";
        /**
         * Stays 0 when the JSON gives no order.
         */
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * Defaults to 1, so an allergen with no "enabled" key counts as shown.
         */
        @SerializedName("enabled")
        private int enabled = 1;

        public String getName() {
            return name;
        }

        /**
         * Used by AllergenCdn.convert to set the name picked for one language.
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * The icon's image URI.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * 1 when the allergen is shown.
         */
        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }
}
