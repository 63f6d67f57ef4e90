package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the modifier_groups table: a modifier group kept as the Gson JSON of its
 * {@code ModifierGroupCdn}, with its {@code ModifierGroupType} value stored beside it so sizes
 * can be told from options without parsing the data.
 */
@Entity(tableName = "modifier_groups")
public class ModifierGroupDb {

    /**
     * The key is item_group_id, not id. With no unique rule on id, several rows may share one id,
     * and findAllByIds returns all of them.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "item_group_id")
    public String itemGroupId;

    /** The id lookups by {@code findAllByIds} match against. */
    @ColumnInfo(name = "id")
    public String id;

    /**
     * Has no setter, so it is assigned directly.
     */
    @ColumnInfo(name = "menu_item_id")
    public String menuItemId;

    /** {@code ModifierGroupType.getValue()} of the group. */
    @ColumnInfo(name = "type")
    public int type;

    /** Gson JSON of the group as served. */
    @ColumnInfo(name = "data")
    public String data;

    /**
     * Never pass null: this is the NonNull primary key.
     */
    public void setItemGroupId(@NonNull String itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }
}
