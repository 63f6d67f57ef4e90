package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One modifier (a size, an extra, ...). Read from an API resource, made from the content file by
 * ModifierItemCdn.convert, or read from an order line (id, price and quantity). Its selection and
 * quantity in the cart live in the attributes.
 */
public class ModifierItem {

    /**
     * Gson keeps these initial values when a key is missing, so an absent id reads as "" and an
     * absent price as 0.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("price")
    private double price = 0;
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * This has no default, so it is null when the resource has no "relationships".
     */
    @SerializedName("relationships")
    private Relationships relationships;

    /**
     * Gson calls this no-arg constructor, which is what makes the field initializers above take
     * effect.
     */
    public ModifierItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The price at the top level: an order line's, or the content file's.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Ids of the stores in the resource's "locations" relationship, where the modifier is not
     * offered.
     */
    public Set<String> getLocationIds() {
        // A missing relationships object is passed on as null rather than dereferenced.
        return MenuItem.relationshipIds(relationships == null ? null : relationships.getLocations());
    }

    /**
     * Besides the server's values, this holds the cart state: selected and quantity.
     */
    public static class Attributes {
        /**
         * The menu modifier's id; on an order line it differs from the line's own id.
         */
        @SerializedName("modifier-id")
        private String id = "";
        @SerializedName("name")
        private String name = "";
        @SerializedName("image-uri")
        private String image = "";
        @SerializedName("price")
        private double price = 0;
        /**
         * Starts at 1, so a newly made modifier counts as one unit on the item.
         */
        @SerializedName("quantity")
        private int quantity = 1;
        /**
         * With the default of 1, a modifier can be taken at most once unless the server sends a
         * higher maximum.
         */
        @SerializedName("maximum")
        private int maximum = 1;
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * This is an int flag, not a boolean, and it is 1 when the key is absent.
         */
        @SerializedName("enabled")
        private int enabled = 1;
        @SerializedName("excluded-locations")
        private List<Integer> excludedLocations = new ArrayList<>();
        @SerializedName("selected")
        private boolean selected = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * The units of this modifier on the cart item, which is its quantity.
         */
        public int getCartQuantity() {
            // This reads the same field as getQuantity, so setQuantity changes both.
            return quantity;
        }

        /**
         * The most units of this modifier one item can take.
         */
        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        /**
         * Ids of the stores the modifier is not offered at.
         */
        public List<Integer> getExcludedLocations() {
            return excludedLocations;
        }

        public void setExcludedLocations(List<Integer> excludedLocations) {
            // The list is stored as given, not copied; after ModifierItemCdn.convert it is shared
            // with the content-file object.
            this.excludedLocations = excludedLocations;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
