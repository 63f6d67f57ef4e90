package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * An ingredient of a menu item. As one of the item's "ingredients" links it holds the link id and
 * the ingredient id; made by IngredientCdn.convert or read from the API it carries the
 * attributes. An ingredient the customer removes is deselected.
 */
public class Ingredient {

    /**
     * For an item's link this is the link id. The menu ingredient's id is in ingredientId.
     */
    @SerializedName("id")
    private String id = "";
    /**
     * Empty when absent, as for an ingredient read from the API.
     */
    @SerializedName("ingredient-id")
    private String ingredientId = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public Ingredient() {
    }

    public String getId() {
        return id;
    }

    /**
     * Lets the id be replaced after parsing or conversion.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        @SerializedName("image-uri")
        private String image = "";
        /**
         * A double, so sums can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
         */
        @SerializedName("price")
        private double price = 0;
        /**
         * Defaults to 1 and has no setter.
         */
        @SerializedName("quantity")
        private int quantity = 1;
        /**
         * 0 by default, so an ingredient without "minimum" counts as removable.
         */
        @SerializedName("minimum")
        private int minimum = 0;
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * Defaults to 1, so an ingredient without "enabled" counts as offered.
         */
        @SerializedName("enabled")
        private int enabled = 1;
        /**
         * False for an ingredient the customer removed.
         */
        @SerializedName("selected")
        private boolean selected = true;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * 1 when the ingredient cannot be removed.
         */
        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        /**
         * 1 when the ingredient is offered.
         */
        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Serialized under "selected", so a deselected ingredient keeps false when stored with
         * Gson.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
