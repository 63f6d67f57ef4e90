package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A menu category, in the content file shape (names per language, image, display order, enabled
 * flag and excluded stores at the top level) or as an API resource (attributes, relationships).
 * Its items are set by the presenters after reading.
 */
public class MenuCategory {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * No default: null unless the category came as an API resource. getLocationIds copes with
     * that.
     */
    @SerializedName("relationships")
    private Relationships relationships;

    /**
     * Filled only by the content file shape. An API resource puts its single name in attributes,
     * so getName then returns null for every language.
     */
    @SerializedName("name")
    private HashMap<String, String> name = new HashMap<>();
    @SerializedName("image-uri")
    private String image = "";
    @SerializedName("display-order")
    private int displayOrder = 0;
    /**
     * Defaults to 1, so a category without the key is shown.
     */
    @SerializedName("enabled")
    private int enabled = 1;
    @SerializedName("excluded-locations")
    private List<String> excludedLocations = new ArrayList<>();

    /**
     * Written under "menu-items" when the category is stored with Gson, so items set after reading
     * are kept with it.
     */
    @SerializedName("menu-items")
    private LinkedList<MenuItem> menuItems = new LinkedList<>();

    public MenuCategory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * The name in the given language ("en-us" or "ar-sa").
     */
    public String getName(String language) {
        return name.get(language);
    }

    public String getImage() {
        return image;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * 1 when the category is shown.
     */
    public int getEnabled() {
        return enabled;
    }

    /**
     * Ids of the stores the category is not offered at.
     */
    public List<String> getExcludedLocations() {
        return excludedLocations;
    }

    /**
     * Ids of the stores in the resource's "locations" relationship, where the category is not
     * offered.
     */
    public Set<String> getLocationIds() {
        // Gives an empty set when there are no relationships or no "locations" among them.
        return MenuItem.relationshipIds(relationships == null ? null : relationships.getLocations());
    }

    public LinkedList<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(LinkedList<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public static class Attributes {
        @SerializedName("name")
        private String name = "";
        @SerializedName("image-uri")
        private String image = "";
        @SerializedName("display-order")
        private int displayOrder = 0;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }
    }
}
