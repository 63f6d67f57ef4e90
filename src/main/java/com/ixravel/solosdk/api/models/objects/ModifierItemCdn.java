package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A modifier as the menu content file gives it, with its name per language ("en-us", "ar-sa").
 * Stored as is in the local database and turned into a ModifierItem by convert.
 */
public class ModifierItemCdn {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public ModifierItemCdn() {
    }

    public String getId() {
        return id;
    }

    /**
     * A ModifierItem with the name in the given language, not selected, quantity 1. The price is
     * set both at the top level and in the attributes, which different screens read.
     */
    public static ModifierItem convert(ModifierItemCdn modifierItemCdn, String language) {
        ModifierItem modifierItem = new ModifierItem();
        // The same id goes to the top level and to attributes.id, since a menu modifier has no
        // separate order-line id.
        modifierItem.setId(modifierItemCdn.id);
        modifierItem.setPrice(modifierItemCdn.attributes.price);
        ModifierItem.Attributes attributes = modifierItem.getAttributes();
        attributes.setId(modifierItemCdn.id);
        // HashMap.get returns null for a language missing from the file, so the name becomes null
        // rather than "".
        attributes.setName(modifierItemCdn.attributes.name.get(language));
        attributes.setImage(modifierItemCdn.attributes.image);
        attributes.setPrice(modifierItemCdn.attributes.price);
        attributes.setMaximum(modifierItemCdn.attributes.maximum);
        attributes.setDisplayOrder(modifierItemCdn.attributes.displayOrder);
        attributes.setEnabled(modifierItemCdn.attributes.enabled);
        // The list is handed over, not copied, so a change through either object shows in both.
        attributes.setExcludedLocations(modifierItemCdn.attributes.excludedLocations);
        // Quantity 1 and selected false come from the ModifierItem defaults.
        return modifierItem;
    }

    public static class Attributes {
        @SerializedName("name")
        private HashMap<String, String> name = new HashMap<>();
        @SerializedName("image-uri")
        private String image = "";
        @SerializedName("price")
        private double price = 0;
        @SerializedName("maximum")
        private int maximum = 1;
        @SerializedName("display-order")
        private int displayOrder = 0;
        @SerializedName("enabled")
        private int enabled = 1;
        @SerializedName("excluded-locations")
        private List<Integer> excludedLocations = new ArrayList<>();
    }
}
