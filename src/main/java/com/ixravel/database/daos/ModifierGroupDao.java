package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.ModifierGroupDb;

import java.util.List;

/**
 * Access to the modifier_groups table. Rows are written again on every menu download, so an
 * insert replaces the row with the same key.
 */
@Dao
public interface ModifierGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModifierGroupDb... modifierGroups);

    @Query("DELETE FROM modifier_groups")
    void deleteAll();

    /**
     * Ids with no stored row are left out, so the list can be shorter than ids and in no set
     * order.
     */
    @Query("SELECT * FROM modifier_groups WHERE id IN (:ids)")
    List<ModifierGroupDb> findAllByIds(String[] ids);
}
