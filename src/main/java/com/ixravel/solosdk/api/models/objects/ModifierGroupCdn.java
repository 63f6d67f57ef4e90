package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A modifier group as the menu content file gives it, with its name per language ("en-us",
 * "ar-sa"). The app tags it as sizes or options (setType) before storing it in the local database;
 * convert turns it into a ModifierGroup.
 */
public class ModifierGroupCdn {

    @SerializedName("id")
    private String id = "";
    @SerializedName("attributes")
    private Attributes attributes = new Attributes();
    /**
     * Null until setType, unless the stored JSON already has "group-type". Written out with Gson,
     * so the tag survives the local database.
     */
    @SerializedName("group-type")
    private ModifierGroupType type;

    public ModifierGroupCdn() {
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public ModifierGroupType getType() {
        return type;
    }

    public void setType(ModifierGroupType type) {
        this.type = type;
    }

    /**
     * A ModifierGroup with the name in the given language and no modifiers yet. The group id is
     * also set as its attributes id, which the visibility rules compare.
     */
    public static ModifierGroup convert(ModifierGroupCdn modifierGroupCdn, String language) {
        // The converted group has no modifiers, and its link limits min, max and
        // freeModifiersCount stay 0.
        ModifierGroup modifierGroup = new ModifierGroup();
        modifierGroup.setId(modifierGroupCdn.id);
        // Null when setType was never called on this object.
        modifierGroup.setType(modifierGroupCdn.type);
        ModifierGroup.Attributes attributes = modifierGroup.getAttributes();
        attributes.setId(modifierGroupCdn.id);
        // Null when the file has no name in this language.
        attributes.setName(modifierGroupCdn.attributes.name.get(language));
        attributes.setCode(modifierGroupCdn.attributes.code);
        attributes.setType(modifierGroupCdn.attributes.type);
        attributes.setLabel(modifierGroupCdn.attributes.label);
        attributes.setMinimum(modifierGroupCdn.attributes.minimum);
        attributes.setMaximum(modifierGroupCdn.attributes.maximum);
        attributes.setFreeModifiersCount(modifierGroupCdn.attributes.freeModifiersCount);
        attributes.setDisplayOrder(modifierGroupCdn.attributes.displayOrder);
        attributes.setEnabled(modifierGroupCdn.attributes.enabled);
        // Passes the same VisibilityConfig object rather than a copy, so both groups share it.
        attributes.setVisibilityConfig(modifierGroupCdn.attributes.visibilityConfig);
        return modifierGroup;
    }

    public static class Attributes {
        @SerializedName("name")
        private HashMap<String, String> name = new HashMap<>();
        @SerializedName("code")
        private String code;
        @SerializedName("type")
        private String type;
        @SerializedName("label")
        private String label;
        /**
         * Minimum, maximum, free count and display order are 0 when absent.
         */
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
        @SerializedName("visibility-config")
        private VisibilityConfig visibilityConfig;

        /**
         * May be null.
         */
        public String getCode() {
            return code;
        }

        /**
         * May be null.
         */
        public String getType() {
            return type;
        }

        /**
         * May be null.
         */
        public String getLabel() {
            return label;
        }
    }
}
