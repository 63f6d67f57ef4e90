package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;
import com.ixravel.menu.ModifierGroupItemsForStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A group of modifiers (sizes, or options such as extras). Read from an API resource, made from
 * the content file by ModifierGroupCdn.convert, or, as one of a menu item's "modifier-groups"
 * links, holding only the group id, the item's own limits and defaults and the group's modifier
 * ids.
 */
public class ModifierGroup {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * No default: null unless the group came as an API resource.
     */
    @SerializedName("relationships")
    private Relationships relationships;
    /**
     * No default and no getter here: null until setType or a stored "group-type" sets it.
     */
    @SerializedName("group-type")
    private ModifierGroupType type;

    // a menu item's link to the group
    @SerializedName("min")
    private int min = 0;
    @SerializedName("max")
    private int max = 0;
    @SerializedName("free-modifiers-count")
    private int freeModifiersCount = 0;
    /**
     * A HashSet, so the order of the defaults is not kept and repeated ids count once.
     */
    @SerializedName("default-modifiers")
    private Set<String> defaultModifiers = new HashSet<>();
    /**
     * Integer ids, while getId returns a String, so comparing the two needs a conversion.
     */
    @SerializedName("exclude-modifiers")
    private ArrayList<Integer> excludeModifiers = new ArrayList<>();
    /**
     * Integer store ids, unlike the String ids in MenuItem and MenuCategory.
     */
    @SerializedName("excluded-locations")
    private List<Integer> excludedLocations = new ArrayList<>();

    /**
     * The group's modifiers: on a link only their ids, on a resolved group the modifiers shown.
     */
    @SerializedName("modifiers")
    private LinkedList<ModifierItem> modifierItems = new LinkedList<>();

    public ModifierGroup() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Null for a group that did not come as an API resource.
     */
    public Relationships getRelationships() {
        return relationships;
    }

    public void setType(ModifierGroupType type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getFreeModifiersCount() {
        return freeModifiersCount;
    }

    /**
     * Ids of the modifiers selected at first.
     */
    public Set<String> getDefaultModifiers() {
        return defaultModifiers;
    }

    public void setDefaultModifiers(List<String> defaultModifiers) {
        // Copies into a new HashSet: repeated ids collapse, later changes to the given list do not
        // show here, and a null list throws.
        this.defaultModifiers = new HashSet<>(defaultModifiers);
    }

    /**
     * Ids of the group's modifiers the item leaves out.
     */
    public ArrayList<Integer> getExcludeModifiers() {
        return excludeModifiers;
    }

    /**
     * Ids of the stores the group is not offered at.
     */
    public List<Integer> getExcludedLocations() {
        return excludedLocations;
    }

    public LinkedList<ModifierItem> getModifierItems() {
        return modifierItems;
    }

    public void setModifierItems(LinkedList<ModifierItem> modifierItems) {
        this.modifierItems = modifierItems;
    }

    /**
     * The same list as getModifierItems; on a link these hold only the modifier ids.
     */
    public List<ModifierItem> getModifiers() {
        return modifierItems;
    }

    /**
     * The modifiers not offered at the given store: all of them when the group itself is excluded
     * there, otherwise those whose excluded locations hold the store. None without a store.
     */
    @SuppressWarnings("unchecked")
    public List<ModifierItem> getModifierItemsFiltered(Store store) {
        // A new filter for each call. The cast is unchecked, so a result of another element type
        // would fail only where an element is read.
        return (List<ModifierItem>) new ModifierGroupItemsForStore(store).apply(this);
    }

    /**
     * Ids of the modifiers in the resource's "modifiers" relationship.
     */
    public Set<String> getModifierItemsIds() {
        // A HashSet, so unlike MenuItem.getModifierItemsIds the relationship order is lost.
        Set<String> ids = new HashSet<>();
        if (relationships != null && relationships.getModifiers() != null) {
            for (ModifierItem modifierItem : relationships.getModifiers().getModifierItems()) {
                ids.add(modifierItem.getId());
            }
        }
        return ids;
    }

    /**
     * Ids of the stores in the resource's "locations" relationship, where the group is not
     * offered.
     */
    public Set<String> getLocationIds() {
        // Shares MenuItem.relationshipIds so the locations come back ordered and an absent
        // relationship gives an empty set.
        return MenuItem.relationshipIds(relationships == null ? null : relationships.getLocations());
    }

    public static class Attributes {
        /**
         * Set to the group id by ModifierGroupCdn.convert.
         */
        @SerializedName("id")
        private String id = "";
        @SerializedName("name")
        private String name = "";
        /**
         * Code, type and label have no defaults and are null when absent, while name defaults to
         * "".
         */
        @SerializedName("code")
        private String code;
        @SerializedName("type")
        private String type;
        @SerializedName("label")
        private String label;
        @SerializedName("minimum")
        private int minimum = 0;
        @SerializedName("maximum")
        private int maximum = 0;
        @SerializedName("free-modifiers-count")
        private int freeModifiersCount = 0;
        @SerializedName("display-order")
        private int displayOrder = 0;
        /**
         * Defaults to 1, so a group without the key is enabled.
         */
        @SerializedName("enabled")
        private int enabled = 1;
        /**
         * No default: null when the key is absent.
         */
        @SerializedName("visibility-config")
        private VisibilityConfig visibilityConfig;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The group kind as the server names it, such as "sizes"; may be null.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        public int getFreeModifiersCount() {
            return freeModifiersCount;
        }

        public void setFreeModifiersCount(int freeModifiersCount) {
            this.freeModifiersCount = freeModifiersCount;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        /**
         * Null when the group is always shown.
         */
        public VisibilityConfig getVisibilityConfig() {
            return visibilityConfig;
        }

        public void setVisibilityConfig(VisibilityConfig visibilityConfig) {
            this.visibilityConfig = visibilityConfig;
        }
    }
}
