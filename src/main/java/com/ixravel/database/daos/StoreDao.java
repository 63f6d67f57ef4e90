package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * Access to the stores table; the app only empties it.
 */
@Dao
public interface StoreDao {

    /**
     * The only operation on stores: it empties the table in one statement.
     */
    @Query("DELETE FROM stores")
    void deleteAll();
}
