/*
 * Represents a saved favorite menu item. It is built either by Gson, through the @Expose type, id
 * and attributes fields, or by parseFavorites from an org.json object. parseFavorites reads type
 * and id, hands the "attributes" object to FavoriteAttributes.parseFavoriteAttributes, and takes
 * itemId and categoryId from the path segments of relationships.item.links.self. firstItem is
 * never filled by parsing and has to be attached later through setFirstItem.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.StringUtils;

import org.json.JSONObject;

public class Favorite {
    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("id")
    private String id = "";
    @Expose
    @SerializedName("attributes")
    private FavoriteAttributes attributes = new FavoriteAttributes();
    private String itemId;
    private String categoryId;
    private MenuItem firstItem;

    public Favorite() {
    }

    public Favorite(String type, String id, FavoriteAttributes attributes, String itemId, String categoryId) {
        this.type = type;
        this.id = id;
        this.attributes = attributes;
        this.itemId = itemId;
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FavoriteAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(FavoriteAttributes attributes) {
        this.attributes = attributes;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCategoryId(){
        return categoryId;

    }

    /**
     * Any missing branch in the JSON leaves its default in place, so the resulting Favorite has ""
     * strings and a non-null attributes object rather than nulls.
     */
    public static Favorite parseFavorites(JSONObject jObj) {
        String type = "";
        String id = "";
        FavoriteAttributes favoriteAttributes = new FavoriteAttributes();
        String itemId = "";
        String categoryId = "";

        // isNull is true both for an absent key and for a JSON null, so either case keeps type as
        // "".
        if (!jObj.isNull("type"))
            type = jObj.optString("type");

        if (!jObj.isNull("id"))
            id = jObj.optString("id");

        // Without an "attributes" object the empty FavoriteAttributes is kept, so toString can
        // still call attributes.toString().
        JSONObject objAttributes = jObj.optJSONObject("attributes");
        if (objAttributes != null) {
            favoriteAttributes = FavoriteAttributes.parseFavoriteAttributes(objAttributes);
        }

        JSONObject objRelationships = jObj.optJSONObject("relationships");
        if (objRelationships != null){
            JSONObject objItem = objRelationships.optJSONObject("item");
            if (objItem != null) {
                JSONObject objLinks = objItem.optJSONObject("links");
                if (objLinks != null) {
                    String selfLink = objLinks.optString("self");

                    if (StringUtils.isNotBlank(selfLink)) {
                        // The link ends in ".../<categoryId>/<segment>/<itemId>"
                        String[] temp = selfLink.split("/");

                        // A non-blank link made only of slashes, such as "///", splits to an empty
                        // array, and this check skips it.
                        if (temp.length > 0) {

                            int itemIndex = temp.length - 1;
                            itemId = temp[itemIndex];
                            // With fewer than three segments, such as "34" or "items/34",
                            // categoryId stays "" while itemId is still the last segment.
                            int categoryIndex = temp.length - 3;
                            if (categoryIndex >= 0)
                                categoryId = temp[categoryIndex];
                        }
                    }
                }
            }
        }

        return new Favorite(type, id, favoriteAttributes, itemId, categoryId);
    }


    public MenuItem getFirstItem() {
        return firstItem;
    }

    /**
     * Parsing never sets this, so the caller has to fill it after parseFavorites.
     */
    public void setFirstItem(MenuItem firstItem) {
        this.firstItem = firstItem;
    }

    @Override
    public String toString() {
        String str = "Favorite Details:" +
                "\nType - " + type +
                "\nID - " + id +
                "\n" + attributes.toString() +
                "\n\n";

        return str;
    }
}
