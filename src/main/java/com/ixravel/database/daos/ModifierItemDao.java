package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.ModifierItemDb;

import java.util.List;

/**
 * Access to the modifier_items table. Rows are written again on every menu download, so an
 * insert replaces the row with the same key.
 */
@Dao
public interface ModifierItemDao {

    /**
     * A row whose key is already stored is replaced rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModifierItemDb... modifierItems);

    @Query("DELETE FROM modifier_items")
    void deleteAll();

    /**
     * Ids with no stored row are left out, so the list can be shorter than ids and in no set
     * order.
     */
    @Query("SELECT * FROM modifier_items WHERE id IN (:ids)")
    List<ModifierItemDb> findAllByIds(String[] ids);
}
