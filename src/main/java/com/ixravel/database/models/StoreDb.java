package com.ixravel.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the stores table, which the app only ever empties (StoreDao.deleteAll) when it
 * clears the cached menu; the entity gives that table its place in the schema.
 */
@Entity(tableName = "stores")
public class StoreDb {

    /**
     * Room needs a primary key for every entity. This key gives the table one, even though no
     * StoreDb row is built in the app.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    /** Gson JSON of the store. */
    @ColumnInfo(name = "data")
    public String data;
}
