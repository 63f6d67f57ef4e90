package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the menu_categories table: a menu category kept as the Gson JSON of its
 * {@code MenuCategory}, keyed by the category id.
 */
@Entity(tableName = "menu_categories")
public class MenuCategoryDb {

    /**
     * The key is the category id itself, so inserting the same category again replaces its row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    /** Gson JSON of the category as served. */
    @ColumnInfo(name = "data")
    public String data;

    /**
     * Never null for a row read back from the table, as the key column.
     */
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
