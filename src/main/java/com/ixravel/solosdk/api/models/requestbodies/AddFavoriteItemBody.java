package com.ixravel.solosdk.api.models.requestbodies;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;

/**
 * Builds the body that saves a menu item, with its current choices, as a favorite. Its names are
 * those a Favorite's attributes are read back with.
 */
public class AddFavoriteItemBody {

    /**
     * Only the static builder is used, so no instance is ever made.
     */
    private AddFavoriteItemBody() {
    }

    /**
     * The body for an item in the menu content shape: its id, its name in the given language, image
     * and price; the selected size and the selected modifiers of the groups shown, each with its
     * group; and the ingredients removed.
     */
    public static JsonObject getCdn(String language, MenuItem menuItem) {
        JsonObject body = new JsonObject();
        body.addProperty("item-id", menuItem.getId());
        body.addProperty("name", menuItem.getName(language));
        body.addProperty("image-uri", menuItem.getImage());
        body.addProperty("price", menuItem.getPrice());

        JsonArray modifiers = new JsonArray();
        // The size group goes in first, so a selected size leads the modifiers list and is tagged
        // with the sizes group like any other modifier.
        addSelectedModifiers(modifiers, menuItem.getSizes());
        for (ModifierGroup modifierGroup : menuItem.getModifierGroups()) {
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            // A group with no visibility config counts as shown. One whose initial value is
            // "hidden", in any letter case, is skipped even if items in it are selected. When a
            // config is present, getInitialValue must not be null.
            if (visibilityConfig == null || !visibilityConfig.getInitialValue().equalsIgnoreCase("hidden")) {
                addSelectedModifiers(modifiers, modifierGroup);
            }
        }
        body.add("modifiers", modifiers);

        JsonArray ingredients = new JsonArray();
        for (Ingredient ingredient : menuItem.getIngredients()) {
            // A deselected ingredient is one the customer removed.
            if (!ingredient.getAttributes().isSelected()) {
                JsonObject ingredientObject = new JsonObject();
                ingredientObject.addProperty("ingredient-id", ingredient.getId());
                ingredients.add(ingredientObject);
            }
        }
        // Both arrays are always present. When nothing was selected or removed, each is empty
        // rather than left out.
        body.add("ingredients", ingredients);
        return body;
    }

    /**
     * Adds one entry per selected item, each with its own copy of the group's id, code and name. A
     * group with no selected item adds nothing. Two selected items in one group repeat the group
     * object.
     */
    private static void addSelectedModifiers(JsonArray modifiers, ModifierGroup modifierGroup) {
        for (ModifierItem modifierItem : modifierGroup.getModifierItems()) {
            if (modifierItem.getAttributes().isSelected()) {
                JsonObject group = new JsonObject();
                group.addProperty("id", modifierGroup.getId());
                group.addProperty("code", modifierGroup.getAttributes().getCode());
                group.addProperty("name", modifierGroup.getAttributes().getName());

                JsonObject modifier = new JsonObject();
                modifier.addProperty("modifier-id", modifierItem.getId());
                modifier.addProperty("name", modifierItem.getAttributes().getName());
                modifier.addProperty("price", modifierItem.getAttributes().getPrice());
                // The quantity is sent as the item holds it, with no check that it is positive.
                modifier.addProperty("quantity", modifierItem.getAttributes().getQuantity());
                modifier.add("modifier-group", group);
                modifiers.add(modifier);
            }
        }
    }
}
