package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * An ingredient recorded on a favorite, by the menu ingredient's id.
 */
public class FavoriteIngredients {
    /**
     * Gson reads the same "ingredient-id" key as parse.
     */
    @SerializedName("ingredient-id")
    private String id = "";

    public FavoriteIngredients() {
    }

    public FavoriteIngredients(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * A missing or null "ingredient-id" gives an empty id.
     */
    public static FavoriteIngredients parse(JSONObject jObj) {
        // isNull is true for a missing key and for a JSON null. A number comes back from optString
        // as its string.
        String id = jObj.isNull("ingredient-id") ? "" : jObj.optString("ingredient-id");
        return new FavoriteIngredients(id);
    }
}
