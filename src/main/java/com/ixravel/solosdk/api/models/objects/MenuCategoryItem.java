/*
 * Pairs a menu category with its items under "attributes", using the camelCase keys "menuCategory"
 * and "menuItems". Both parts start empty and can be replaced through the setters.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of the menu content file's "data": a category together with its items.
 */
public class MenuCategoryItem {

    @SerializedName("attributes")
    private Attributes attributes = new Attributes();

    public MenuCategoryItem() {
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("menuCategory")
        private MenuCategory menuCategory = new MenuCategory();
        /**
         * These items come as a list beside the category, apart from the category's own menu-items
         * list.
         */
        @SerializedName("menuItems")
        private ArrayList<MenuItem> menuItems = new ArrayList<>();

        public MenuCategory getMenuCategory() {
            return menuCategory;
        }

        public void setMenuCategory(MenuCategory menuCategory) {
            this.menuCategory = menuCategory;
        }

        public ArrayList<MenuItem> getMenuItems() {
            return menuItems;
        }

        /**
         * Stores the given list itself, so later changes to it show here.
         */
        public void setMenuItems(ArrayList<MenuItem> menuItems) {
            this.menuItems = menuItems;
        }
    }
}
