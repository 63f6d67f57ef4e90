package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The attributes of a menu item resource, plus the cart state of an item: its quantity, and
 * whether it was added as an upsell or by a reorder.
 */
public class MenuItemAttributes {

    /**
     * Empty unless this is an order line.
     */
    @SerializedName("item-id")
    private String itemId = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("description")
    private String description = "";
    @SerializedName("image-uri")
    private String image = "";
    @SerializedName("price")
    private double price = 0;
    @SerializedName("display-order")
    private int displayOrder = 0;
    /**
     * An int flag defaulting to 1, so a resource without it is on sale.
     */
    @SerializedName("enabled")
    private int enabled = 1;
    @SerializedName("must-be-customized")
    private boolean mustBeCustomized = false;
    @SerializedName("is-active")
    private boolean active = true;
    /**
     * Both flags default to 0, so an item is available for delivery and pickup unless the server
     * says otherwise.
     */
    @SerializedName("disable-for-delivery")
    private int disableForDelivery = 0;
    @SerializedName("disable-for-pickup")
    private int disableForPickup = 0;
    /**
     * Defaults to 1, so an item read without a quantity counts as one in the cart.
     */
    @SerializedName("quantity")
    private int quantity = 1;
    /**
     * Counted separately from quantity and 0 unless set.
     */
    @SerializedName("upsell-quantity")
    private int upsellQuantity = 0;
    /**
     * Both flags are false when read from the server; only the app sets them when it adds the
     * item.
     */
    @SerializedName("is-upsell")
    private boolean upsell = false;
    @SerializedName("is-reorder")
    private boolean reorder = false;

    public MenuItemAttributes() {
    }

    /**
     * For an order line, the id of the menu item ordered.
     */
    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * 1 when the item is on sale, 0 when not.
     */
    public int getEnabled() {
        return enabled;
    }

    /**
     * Whether the item can only be added from its screen, after choosing its options.
     */
    public boolean isMustBeCustomized() {
        return mustBeCustomized;
    }

    /**
     * For an order line, whether the item ordered is still on the menu; true when not given.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * 1 when the item cannot be delivered.
     */
    public int getDisableForDelivery() {
        return disableForDelivery;
    }

    /**
     * 1 when the item cannot be picked up or eaten in.
     */
    public int getDisableForPickup() {
        return disableForPickup;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUpsellQuantity() {
        return upsellQuantity;
    }

    public void setUpsellQuantity(int upsellQuantity) {
        this.upsellQuantity = upsellQuantity;
    }

    public boolean isUpsell() {
        return upsell;
    }

    public void setUpsell(boolean upsell) {
        this.upsell = upsell;
    }

    public boolean isReorder() {
        return reorder;
    }

    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }
}
