/*
 * Describes one modifier chosen on a favorite item. The id, name, price and quantity map to Gson
 * keys, while the link and the three group fields are filled only by parseFavoriteModifier or the
 * full constructor. The parser normalises missing values, keeping a missing id as null but turning
 * a missing price or quantity into zero.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FavoriteModifier {
    /**
     * Null marks a modifier with no id; the parser keeps it null when "modifier-id" is missing or
     * JSON null.
     */
    @Expose
    @SerializedName("modifier-id")
    private Integer id = null;
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("price")
    private Double price;
    @Expose
    @SerializedName("quantity")
    private Integer quantity = null;
    /**
     * These four fields carry no Gson annotations, and the group fields have getters but no
     * setters, so after construction they change only by building a new instance.
     */
    private String links = "";
    private String groupId = "";
    private String groupCode = "";
    private String groupName = "";

    public FavoriteModifier() {
    }

    public FavoriteModifier(Integer id, String name, Double price, Integer quantity, String links, String groupId, String groupCode, String groupName) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.links = links;
        this.groupId = groupId;
        this.groupCode = groupCode;
        this.groupName = groupName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }


    public static FavoriteModifier parseFavoriteModifier(JSONObject jObj) {
        final Integer id;
        final String name;
        final Double price;
        final Integer quantity;
        String link = "";
        String groupId = "";
        String groupCode = "";
        String groupName = "";

        // For {"name":"Cheese"}, parsing gives id null, name "Cheese", price 0.0, quantity 0, and
        // "" for the link and all three group fields.
        if (jObj.isNull("modifier-id"))
            id = null;
        else
            id = jObj.optInt("modifier-id");

        if (jObj.isNull("name"))
            name = "";
        else
            name = jObj.optString("name");

        // isNull covers a missing key and JSON null, and the default of 0 in optDouble covers a
        // value that is not numeric, so price is never null here.
        if(jObj.isNull("price"))
            price = 0.0;
        else
            price =jObj.optDouble("price",0);

        // optInt likewise returns 0 for a value that is not numeric, so quantity is never null on
        // this path.
        if (jObj.isNull("quantity"))
            quantity = 0;
        else
            quantity = jObj.optInt("quantity", 0);

        // The link is read from the nested "links" object's "self" key; a missing object or a null
        // "self" both give "".
        JSONObject objLinks = jObj.optJSONObject("links");
        if (objLinks == null)
            link = "";
        else if (objLinks.isNull("self"))
            link = "";
        else
            link = objLinks.optString("self");

        // optString returns "" for a missing key, so a group object that has only some of "id",
        // "code" and "name" leaves the rest as "".
        JSONObject jsonObjectModifierGroup = jObj.optJSONObject("modifier-group");
        if (jsonObjectModifierGroup != null) {
            groupId = jsonObjectModifierGroup.optString("id");
            groupCode = jsonObjectModifierGroup.optString("code");
            groupName = jsonObjectModifierGroup.optString("name");
        }


        return new FavoriteModifier(id, name, price, quantity, link, groupId, groupCode, groupName);
    }

    @Override
    public String toString() {
        // A null id or quantity prints as empty text; price and the group fields are not printed
        // at all.
        String str = "Favorite Modifier Details:" +
                "\nModifier ID - " + (id == null ? "" : id) +
                "\nModifier Name - " + name +
                "\nModifier Quantity - " + (quantity == null ? "" : String.valueOf(quantity)) +
                "\nModifier Links - " + links +
                "\n\n";

        return str;
    }

}
