package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * An allergen as the menu content file gives it, with its name per language ("en-us", "ar-sa").
 * Stored as is in the local database and turned into an Allergen by convert.
 */
public class AllergenCdn {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public AllergenCdn() {
    }

    public String getId() {
        return id;
    }

    /**
     * An Allergen with the name in the given language.
     */
    public static Allergen convert(AllergenCdn allergenCdn, String language) {
        // allergenCdn must not be null. A new Allergen is made on each call, and the source is
        // left unchanged.
        Allergen allergen = new Allergen();
        Allergen.Attributes attributes = allergen.getAttributes();
        // A language missing from the map gives a null name. There is no fallback to another
        // language.
        attributes.setName(allergenCdn.attributes.name.get(language));
        attributes.setIcon(allergenCdn.attributes.icon);
        attributes.setDisplayOrder(allergenCdn.attributes.displayOrder);
        attributes.setEnabled(allergenCdn.attributes.enabled);
        return allergen;
    }

    public static class Attributes {
        /**
         * Keyed by language code, such as "en-us". Gson fills it from the JSON object.
         */
        @SerializedName("name")
        private HashMap<String, String> name = new HashMap<>();
        @SerializedName("icon")
        private String icon = "";
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * Defaults to 1 and is copied unchanged by convert.
         */
        @SerializedName("enabled")
        private int enabled = 1;
    }
}
