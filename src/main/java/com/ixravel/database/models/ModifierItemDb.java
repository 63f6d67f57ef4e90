package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the modifier_items table: a modifier kept as the Gson JSON of its
 * {@code ModifierItemCdn}, keyed by its CDN id.
 */
@Entity(tableName = "modifier_items")
public class ModifierItemDb {

    /**
     * The key is item_group_modifier_id, not id. With no unique rule on id, several rows may share
     * one id, and findAllByIds returns all of them.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "item_group_modifier_id")
    public String itemGroupModifierId;

    /** The id lookups by {@code findAllByIds} match against. */
    @ColumnInfo(name = "id")
    public String id;

    /**
     * menu_item_id and modifier_group_id have no setters, so they are assigned directly.
     */
    @ColumnInfo(name = "menu_item_id")
    public String menuItemId;

    @ColumnInfo(name = "modifier_group_id")
    public String modifierGroupId;

    /** Gson JSON of the modifier as served. */
    @ColumnInfo(name = "data")
    public String data;

    /**
     * When the row was made, in epoch milliseconds. Added in schema version 2 (see
     * {@code AppDatabase.MIGRATION_1_2}); rows read from the table take the stored value.
     */
    @ColumnInfo(name = "created")
    public long created = System.currentTimeMillis();

    /**
     * Never pass null: this is the NonNull primary key.
     */
    public void setItemGroupModifierId(@NonNull String itemGroupModifierId) {
        this.itemGroupModifierId = itemGroupModifierId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
