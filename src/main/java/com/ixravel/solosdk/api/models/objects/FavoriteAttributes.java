/*
 * Holds a favorite's attributes: timestamps, item id, name, image, price, total, and the lists of
 * modifiers and ingredients. It is filled either by Gson through the @Expose/@SerializedName keys
 * or by parseFavoriteAttributes from an org.json object, which Favorite.parseFavorites calls.
 * After the no-argument constructor the strings are "", price and total are null, modifiers is an
 * empty list and ingredientsList is null. parseFavoriteAttributes builds both lists through
 * FavoriteModifier.parseFavoriteModifier and FavoriteIngredients.parse, keeping the array order.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteAttributes {
    @Expose
    @SerializedName("created-at")
    private String createdAt = "";
    @Expose
    @SerializedName("updated-at")
    private String updatedAt = "";
    @Expose
    @SerializedName("item-id")
    private String itemId = "";
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("image-uri")
    private String imageUri = "";
    /**
     * A null price or total means unset; the parser never leaves them null, because it turns a
     * missing value into 0.0.
     */
    @Expose
    @SerializedName("price")
    private Double price = null;
    @Expose
    @SerializedName("total")
    private Double total = null;
    @Expose
    @SerializedName("modifiers")
    private List<FavoriteModifier> modifiers = new ArrayList<>();
    /**
     * Unlike modifiers, this field has no initializer, so it is null unless Gson, the parser or a
     * setter fills it.
     */
    @Expose
    @SerializedName("ingredients")
    private List<FavoriteIngredients> ingredientsList;

    public FavoriteAttributes() {
    }

    /**
     * Both lists are stored by reference, so later changes to the caller's list show up here.
     */
    public FavoriteAttributes(String createdAt, String updatedAt, String itemId, String name, String imageUri, Double price, Double total, List<FavoriteModifier> modifiers, List<FavoriteIngredients> ingredientsList) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.itemId = itemId;
        this.name = name;
        this.imageUri = imageUri;
        this.price = price;
        this.total = total;
        this.modifiers = modifiers;
        this.ingredientsList = ingredientsList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public List<FavoriteModifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<FavoriteModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public List<FavoriteIngredients> getIngredientsList() {
        return ingredientsList;
    }

    public void setIngredientsList(List<FavoriteIngredients> ingredientsList) {
        this.ingredientsList = ingredientsList;
    }

    /**
     * Each scalar is read with an opt method, so a missing key never throws and falls back to ""
     * or 0. The arrays are then walked in order.
     */
    public static FavoriteAttributes parseFavoriteAttributes(JSONObject jObj) {
        List<FavoriteModifier> modifiers = new ArrayList<>();
        List<FavoriteIngredients> ingredients = new ArrayList<>();

        String createdAt = jObj.optString("created-at");
        String updatedAt = jObj.optString("updated-at");
        String itemId = jObj.optString("item-id");
        String name = jObj.optString("name");
        String imageUri = jObj.optString("image-uri");
        // A missing or non-numeric price or total becomes 0 and is boxed into a Double, so on this
        // path a free item and an absent price cannot be told apart.
        double price = jObj.optDouble("price", 0);
        double total = jObj.optDouble("total", 0);

        // A missing "modifiers" array leaves the list empty. Entries that are not JSON objects,
        // such as a bare number, are skipped, so the list can be shorter than the array.
        JSONArray objArr = jObj.optJSONArray("modifiers");
        if (objArr != null) {
            for (int i = 0; i < objArr.length(); i++) {
                JSONObject obj = objArr.optJSONObject(i);
                if (obj != null) {
                    modifiers.add(FavoriteModifier.parseFavoriteModifier(obj));
                }
            }
        }

        // Ingredients follow the same rules as modifiers: a missing array gives an empty list and
        // non-object entries are dropped.
        JSONArray objArray = jObj.optJSONArray("ingredients");
        if (objArray != null){
            for (int i =0; i < objArray.length(); i++){
                JSONObject obj1 = objArray.optJSONObject(i);
                if (obj1 != null){
                    ingredients.add(FavoriteIngredients.parse(obj1));
                }
            }

        }


        return new FavoriteAttributes(createdAt, updatedAt, itemId, name, imageUri, price, total, modifiers, ingredients);
    }

    @Override
    public String toString() {
        // Only the timestamps, name, image and price are printed, and a null price prints as
        // nothing; total, itemId and the ingredients are left out.
        String str = "Attributes:" +
                "\nCreated At - " + createdAt +
                "\nUpdated At - " + updatedAt +
                "\nName - " + name +
                "\nImage URI - " + imageUri +
                "\nPrice - " + (price == null ? "" : price) +
                "\n";

        // Each modifier's own toString is appended in list order; with the default empty list
        // nothing is added.
        for (int i = 0; i < modifiers.size(); i++)
            str += modifiers.get(i).toString();

        return str;
    }
}
