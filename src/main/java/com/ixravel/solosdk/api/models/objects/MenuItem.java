package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A menu item in one of three shapes, all read by Gson into this class:
 * <ul>
 * <li>an item of the menu content file ("CDN" shape): names and descriptions per language, price,
 * image and the links to its ingredients, allergens and modifier groups, all at the top level;</li>
 * <li>an API resource (id, type, attributes, relationships), which toCdn() turns into the first
 * shape;</li>
 * <li>an order line as the server echoes it back (id, price, is-promotion, modifiers).</li>
 * </ul>
 * The groups, ingredients and allergens resolved for display and the cart (sizes, modifier
 * groups, ...) are kept on the item too, so a cart item stored with Gson keeps its selections.
 */
public class MenuItem {

    /**
     * The two language keys toCdn fills; the per-language maps are read with the same strings.
     */
    private static final String EN_US = "en-us";
    private static final String AR_SA = "ar-sa";

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private MenuItemAttributes attributes = new MenuItemAttributes();
    /**
     * No default: null unless the item came as an API resource. Every relationship getter below
     * checks for it.
     */
    @SerializedName("relationships")
    private Relationships relationships;

    // content file shape
    @SerializedName("name")
    private HashMap<String, String> name = new HashMap<>();
    @SerializedName("description")
    private HashMap<String, String> description = new HashMap<>();
    @SerializedName("image-uri")
    private String image = "";
    @SerializedName("price")
    private double price = 0;
    /**
     * Kept apart from calorieCount and never derived from it; either may be set without the other.
     */
    @SerializedName("calories")
    private String calories = "";
    @SerializedName("calorie-count")
    private int calorieCount = 0;
    @SerializedName("display-order")
    private int displayOrder = 0;
    /**
     * Defaults to 1, so an item without an "enabled" key is on sale.
     */
    @SerializedName("enabled")
    private int enabled = 1;
    @SerializedName("must-be-customized")
    private boolean mustBeCustomized = false;
    @SerializedName("excluded-locations")
    private List<String> excludedLocations = new ArrayList<>();
    /**
     * Allergen ids.
     */
    @SerializedName("allergens")
    private List<String> allergensIds = new ArrayList<>();
    /**
     * Links to ingredients: each holds the link id and the ingredient id.
     */
    @SerializedName("ingredients")
    private List<Ingredient> ingredientIds = new ArrayList<>();
    /**
     * Links to modifier groups, in the item's order: each holds the group id, the item's own
     * minimum, maximum, free count and default modifiers, and the group's modifier ids.
     */
    @SerializedName("modifier-groups")
    private List<ModifierGroup> modifierGroupIds = new ArrayList<>();

    // order line shape
    @SerializedName("is-promotion")
    private boolean isPromotion = false;
    /**
     * Filled only for an order line. A menu item keeps this list empty.
     */
    @SerializedName("modifiers")
    private List<ModifierItem> modifiers = new ArrayList<>();

    // resolved for display and the cart
    @SerializedName("sizes")
    private ModifierGroup sizes = new ModifierGroup();
    @SerializedName("drinks")
    private ModifierGroup drinks = new ModifierGroup();
    @SerializedName("fries")
    private ModifierGroup fries = new ModifierGroup();
    @SerializedName("minimum")
    private ModifierGroup minimum = new ModifierGroup();
    @SerializedName("maximum")
    private ModifierGroup maximum = new ModifierGroup();
    @SerializedName("sauces")
    private List<ModifierItem> sauces = new ArrayList<>();
    @SerializedName("free-modifiers")
    private List<ModifierItem> freeModifiers = new ArrayList<>();
    @SerializedName("free-extras")
    private List<ModifierItem> freeExtras = new ArrayList<>();
    @SerializedName("item-modifier-groups")
    private LinkedList<ModifierGroup> modifierGroups = new LinkedList<>();
    @SerializedName("item-modifier-items")
    private LinkedList<ModifierItem> modifierItems = new LinkedList<>();
    /**
     * Keyed by menu modifier id, so a second modifier with the same id replaces the first.
     */
    @SerializedName("item-modifier-items-map")
    private HashMap<String, ModifierItem> modifierItemsMap = new HashMap<>();
    @SerializedName("item-ingredients")
    private LinkedList<Ingredient> ingredients = new LinkedList<>();
    @SerializedName("item-allergens")
    private LinkedList<Allergen> allergens = new LinkedList<>();
    /**
     * Stores the item cannot be ordered from, by store id.
     */
    @SerializedName("disabled-stores")
    private HashMap<String, Store> disabledStores = new HashMap<>();

    /**
     * Gson uses this constructor, so the field defaults above stay in place for every key the JSON
     * leaves out.
     */
    public MenuItem() {
    }

    public String getId() {
        return id;
    }

    public MenuItemAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(MenuItemAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Null for an item that did not come as an API resource.
     */
    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * The name in the given language ("en-us" or "ar-sa"); null when the item has none in it.
     */
    public String getName(String language) {
        return name.get(language);
    }

    public String getDescription(String language) {
        return description.get(language);
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getCalories() {
        return calories;
    }

    public int getCalorieCount() {
        return calorieCount;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * 1 when the item is on sale.
     */
    public int getEnabled() {
        return enabled;
    }

    public boolean isMustBeCustomized() {
        return mustBeCustomized;
    }

    /**
     * Ids of the stores the item is not sold at.
     */
    public List<String> getExcludedLocations() {
        return excludedLocations;
    }

    public List<String> getAllergensIds() {
        return allergensIds;
    }

    public List<Ingredient> getIngredientIds() {
        return ingredientIds;
    }

    public List<ModifierGroup> getModifierGroupIds() {
        return modifierGroupIds;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    /**
     * Whether this line is a promotion's item; the same flag as getIsPromotion.
     */
    public boolean isPromo() {
        return isPromotion;
    }

    public List<ModifierItem> getModifiers() {
        return modifiers;
    }

    /**
     * Turns an API resource into the content file shape: its name, description, image, price,
     * display order and enabled flag are copied from the attributes to the top level. The name and
     * description, which the API gives in the request's language, are kept for both languages.
     * The must-be-customized flag is copied as well.
     */
    public void toCdn() {
        // Overwrites any content-file name and description. Entries for languages other than these
        // two are left as they were.
        name.put(EN_US, attributes.getName());
        name.put(AR_SA, attributes.getName());
        description.put(EN_US, attributes.getDescription());
        description.put(AR_SA, attributes.getDescription());
        // Fields with no counterpart in the attributes (calories, calorie count, excluded
        // locations, links) keep their values. Running toCdn twice gives the same result.
        image = attributes.getImage();
        price = attributes.getPrice();
        displayOrder = attributes.getDisplayOrder();
        enabled = attributes.getEnabled();
        mustBeCustomized = attributes.isMustBeCustomized();
    }

    // ids from the API relationships

    public List<String> getModifierGroupsIds() {
        // A List, unlike the Set getters below: it keeps duplicate group ids as well as the
        // relationship's order.
        List<String> ids = new ArrayList<>();
        if (relationships != null && relationships.getModifierGroups() != null) {
            for (ModifierGroup modifierGroup : relationships.getModifierGroups().getModifierGroups()) {
                ids.add(modifierGroup.getId());
            }
        }
        return ids;
    }

    public Set<String> getIngredientsIds() {
        return relationshipIds(relationships == null ? null : relationships.getIngredients());
    }

    public Set<String> getAllergenIds() {
        return relationshipIds(relationships == null ? null : relationships.getAllergen());
    }

    /**
     * Ids of the stores linked to the item, where it is not available.
     */
    public Set<String> getLocationIds() {
        return relationshipIds(relationships == null ? null : relationships.getLocations());
    }

    /**
     * Ids of an order line's modifiers.
     */
    public Set<String> getModifierItemsIds() {
        // LinkedHashSet keeps first-seen order and drops repeated ids.
        Set<String> ids = new LinkedHashSet<>();
        if (relationships != null && relationships.getModifiers() != null) {
            for (ModifierItem modifierItem : relationships.getModifiers().getModifierItems()) {
                ids.add(modifierItem.getId());
            }
        }
        return ids;
    }

    /**
     * The ids of a relationship's resources, in order; empty when the relationship is absent.
     */
    static Set<String> relationshipIds(Relationships.Data data) {
        // Package-private so MenuCategory and ModifierGroup read their "locations" the same way.
        // Duplicates collapse, and the first occurrence fixes the order.
        Set<String> ids = new LinkedHashSet<>();
        if (data != null) {
            for (OrderDetails.RelationshipData resource : data.getData()) {
                ids.add(resource.getId());
            }
        }
        return ids;
    }

    // resolved parts

    public ModifierGroup getSizes() {
        return sizes;
    }

    public void setSizes(ModifierGroup sizes) {
        this.sizes = sizes;
    }

    /**
     * Reads the sizes group directly, so it assumes sizes is not null; setSizes(null) makes this
     * throw. Before sizes are resolved it returns 0.
     */
    public int getSizesCount() {
        return sizes.getModifierItems().size();
    }

    public ModifierGroup getDrinks() {
        return drinks;
    }

    public ModifierGroup getFries() {
        return fries;
    }

    public ModifierGroup getMinimum() {
        return minimum;
    }

    public ModifierGroup getMaximum() {
        return maximum;
    }

    public List<ModifierItem> getSauces() {
        return sauces;
    }

    public List<ModifierItem> getFreeModifiers() {
        return freeModifiers;
    }

    public List<ModifierItem> getFreeExtras() {
        return freeExtras;
    }

    public LinkedList<ModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    public void setModifierGroups(LinkedList<ModifierGroup> modifierGroups) {
        this.modifierGroups = modifierGroups;
    }

    /**
     * Modifiers held on the item itself rather than in a group, such as an order line's.
     */
    public LinkedList<ModifierItem> getModifierItems() {
        return modifierItems;
    }

    public void setModifierItems(LinkedList<ModifierItem> modifierItems) {
        // Replaces the list rather than copying it; later changes to the given list show here.
        this.modifierItems = modifierItems;
    }

    /**
     * An order line's modifiers by their menu modifier id, while they are being collected.
     */
    public HashMap<String, ModifierItem> getModifierItemsMap() {
        return modifierItemsMap;
    }

    public LinkedList<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(LinkedList<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public LinkedList<Allergen> getAllergens() {
        return allergens;
    }

    public void setAllergens(LinkedList<Allergen> allergens) {
        this.allergens = allergens;
    }

    public HashMap<String, Store> getDisabledStores() {
        return disabledStores;
    }
}
