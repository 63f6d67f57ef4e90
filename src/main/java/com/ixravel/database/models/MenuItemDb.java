package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the menu_items table: a menu item kept as the Gson JSON of its {@code MenuItem},
 * keyed by the item id and filed under the id of its category.
 */
@Entity(tableName = "menu_items")
public class MenuItemDb {

    /**
     * The key is the item id itself, so inserting the same item again replaces its row rather than
     * adding one.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    /** Id of the category the item was listed under; {@code findAllByMenuCategoryId} reads it. */
    @ColumnInfo(name = "menu_category_id")
    public String menuCategoryId;

    /** Gson JSON of the item as served. */
    @ColumnInfo(name = "data")
    public String data;

    public void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * May be left null; such an item is then never listed under any category.
     */
    public void setMenuCategoryId(String menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
