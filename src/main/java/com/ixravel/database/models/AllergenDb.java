package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the allergens table: an allergen of the menu kept as the Gson JSON of its
 * {@code AllergenCdn}, keyed by its CDN id.
 */
@Entity(tableName = "allergens")
public class AllergenDb {

    /**
     * The key is item_allergen_id, not id. With no unique rule on id, several rows may share one
     * id, and findAllByIds returns all of them.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "item_allergen_id")
    public String itemAllergenId;

    /** The id lookups by {@code findAllByIds} match against. */
    @ColumnInfo(name = "id")
    public String id;

    /** Gson JSON of the allergen as served. */
    @ColumnInfo(name = "data")
    public String data;

    public void setItemAllergenId(@NonNull String itemAllergenId) {
        this.itemAllergenId = itemAllergenId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
