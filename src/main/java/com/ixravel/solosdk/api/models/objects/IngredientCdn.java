package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * An ingredient as the menu content file gives it, with its name per language ("en-us",
 * "ar-sa"). Its attributes repeat the ingredient id, which keys the local database row. Stored as
 * is and turned into an Ingredient by convert.
 */
public class IngredientCdn {

    /**
     * Gson builds this class through its no-argument constructor, so each field keeps the default
     * written here when its key is missing from the file.
     */
    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public IngredientCdn() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * An Ingredient with the name in the given language, not selected (kept on the item). Its id
     * is the ingredient id; callers replace it with the item's link id.
     */
    public static Ingredient convert(IngredientCdn ingredientCdn, String language) {
        Ingredient ingredient = new Ingredient();
        ingredient.setId(ingredientCdn.id);
        Ingredient.Attributes attributes = ingredient.getAttributes();
        // Null when the file gives no name in this language, and the Ingredient then carries a
        // null name.
        attributes.setName(ingredientCdn.attributes.name.get(language));
        attributes.setImage(ingredientCdn.attributes.image);
        attributes.setPrice(ingredientCdn.attributes.price);
        attributes.setMinimum(ingredientCdn.attributes.minimum);
        attributes.setDisplayOrder(ingredientCdn.attributes.displayOrder);
        attributes.setEnabled(ingredientCdn.attributes.enabled);
        return ingredient;
    }

    public static class Attributes {
        /**
         * This id is never read by convert; only the top-level id reaches the Ingredient.
         */
        @SerializedName("id")
        private String id = "";
        @SerializedName("name")
        private HashMap<String, String> name = new HashMap<>();
        @SerializedName("image-uri")
        private String image = "";
        @SerializedName("price")
        private double price = 0;
        @SerializedName("minimum")
        private int minimum = 0;
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * Defaults to 1, so an ingredient without an "enabled" key counts as enabled.
         */
        @SerializedName("enabled")
        private int enabled = 1;

        public String getId() {
            return id;
        }
    }
}
