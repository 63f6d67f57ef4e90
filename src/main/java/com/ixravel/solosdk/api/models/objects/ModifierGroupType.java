package com.ixravel.solosdk.api.models.objects;

/**
 * Whether a modifier group holds an item's sizes or ordinary options. getValue() is the int
 * stored in the modifier_groups table.
 */
public enum ModifierGroupType {
    /**
     * The numbers are stored in the modifier_groups table, so changing one misreads rows that are
     * already stored.
     */
    SIZES(1),
    OPTIONS(2);

    private final int value;

    ModifierGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
