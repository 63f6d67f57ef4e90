package com.android.tools.r8;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.Iterator;

/**
 * Short helpers shared by several call sites: the size, drink and fries modifier lists of a menu
 * item, running modifier quantities, one-string preference writes and row inflation.
 */
public class GeneratedOutlineSupport {

    /**
     * Number of sizes on the item (the entries of its sizes group).
     */
    public static int sizesCount(MenuItem menuItem) {
        // A missing sizes group or modifier list throws NullPointerException here, so call this
        // only on items that carry sizes.
        return menuItem.getSizes().getModifierItems().size();
    }

    /**
     * Adds the modifier item's quantity to a running count, e.g. a count of 2 and a quantity of 3
     * give 5.
     */
    public static int addQuantity(ModifierItem modifierItem, int count) {
        // Start the running count at 0 to total the quantities of a whole list.
        return count + modifierItem.getAttributes().getQuantity();
    }

    /**
     * Walks the item's drink choices.
     */
    public static Iterator<ModifierItem> drinksIterator(MenuItem menuItem) {
        return menuItem.getDrinks().getModifierItems().iterator();
    }

    /**
     * Walks the item's fries choices.
     */
    public static Iterator<ModifierItem> friesIterator(MenuItem menuItem) {
        return menuItem.getFries().getModifierItems().iterator();
    }

    /**
     * Walks the item's sizes.
     */
    public static Iterator<ModifierItem> sizesIterator(MenuItem menuItem) {
        return menuItem.getSizes().getModifierItems().iterator();
    }

    /**
     * Writes one string into the preferences file.
     */
    public static void putString(SharedPreferences sharedPreferences, String key, String value) {
        // apply returns at once and writes to disk later; reads through the same preferences see
        // the value right away, but a process kill before the write loses it.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Inflates a row layout with the parent's context.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, rows pass the parent as root with attachToRoot false, so the
        // layout params come from the parent while the list attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
