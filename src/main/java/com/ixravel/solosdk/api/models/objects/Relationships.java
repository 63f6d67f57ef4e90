package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "relationships" object of an API resource: for each relationship name, the type and id of
 * the linked resources under "data". A relationship the resource does not have is null.
 */
public class Relationships {

    /**
     * Gson matches these keys exactly: "modifierGroups" is camel case, and "allergen" is singular.
     */
    @SerializedName("modifierGroups")
    private ModifierGroups modifierGroups;
    @SerializedName("modifiers")
    private Modifiers modifiers;
    @SerializedName("ingredients")
    private Data ingredients;
    @SerializedName("allergen")
    private Data allergen;
    @SerializedName("locations")
    private Data locations;
    @SerializedName("facilities")
    private Data facilities;
    @SerializedName("ratings")
    private Data ratings;

    public Relationships() {
    }

    public ModifierGroups getModifierGroups() {
        return modifierGroups;
    }

    public Modifiers getModifiers() {
        return modifiers;
    }

    public Data getIngredients() {
        return ingredients;
    }

    public Data getAllergen() {
        return allergen;
    }

    public Data getLocations() {
        return locations;
    }

    public Data getFacilities() {
        return facilities;
    }

    public Data getRatings() {
        return ratings;
    }

    /**
     * Linked modifier groups; each holds only its type and id.
     */
    public static class ModifierGroups {
        @SerializedName("data")
        private List<ModifierGroup> modifierGroups = new ArrayList<>();

        public List<ModifierGroup> getModifierGroups() {
            return modifierGroups;
        }
    }

    /**
     * Linked modifiers; each holds only its type and id.
     */
    public static class Modifiers {
        @SerializedName("data")
        private ArrayList<ModifierItem> modifierItems = new ArrayList<>();

        public ArrayList<ModifierItem> getModifierItems() {
            return modifierItems;
        }
    }

    /**
     * This holds only the type and id of each linked resource.
     */
    public static class Data {
        @SerializedName("data")
        private List<OrderDetails.RelationshipData> data = new ArrayList<>();

        public List<OrderDetails.RelationshipData> getData() {
            return data;
        }
    }
}
