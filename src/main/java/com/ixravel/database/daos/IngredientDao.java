package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.IngredientDb;

import java.util.List;

/**
 * Access to the ingredients table. Rows are written again on every menu download, so an
 * insert replaces the row with the same key.
 */
@Dao
public interface IngredientDao {

    /**
     * The conflict key is item_ingredient_id, not id, so several stored rows can share one id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IngredientDb... ingredients);

    @Query("DELETE FROM ingredients")
    void deleteAll();

    /**
     * Each requested id can return several rows, one for each distinct item_ingredient_id stored
     * under it.
     */
    @Query("SELECT * FROM ingredients WHERE id IN (:ids)")
    List<IngredientDb> findAllByIds(String[] ids);
}
