package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.AllergenDb;

import java.util.List;

/**
 * Access to the allergens table. Rows are written again on every menu download, so an
 * insert replaces the row with the same key.
 */
@Dao
public interface AllergenDao {

    /**
     * The conflict key is item_allergen_id, not id, so several rows may share the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AllergenDb... allergens);

    @Query("DELETE FROM allergens")
    void deleteAll();

    /**
     * This can return several rows per id, one for each distinct item_allergen_id.
     */
    @Query("SELECT * FROM allergens WHERE id IN (:ids)")
    List<AllergenDb> findAllByIds(String[] ids);
}
