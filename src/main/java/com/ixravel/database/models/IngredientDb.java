package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the ingredients table: an ingredient of the menu kept as the Gson JSON of its
 * {@code IngredientCdn}, keyed by its CDN id.
 */
@Entity(tableName = "ingredients")
public class IngredientDb {

    /**
     * The key is item_ingredient_id, not id. With no unique rule on id, several rows may share one
     * id, and findAllByIds returns all of them.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "item_ingredient_id")
    public String itemIngredientId;

    /** The id lookups by {@code findAllByIds} match against. */
    @ColumnInfo(name = "id")
    public String id;

    /** Gson JSON of the ingredient as served. */
    @ColumnInfo(name = "data")
    public String data;

    public void setItemIngredientId(@NonNull String itemIngredientId) {
        this.itemIngredientId = itemIngredientId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
