package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.MenuCategoryDb;

import java.util.List;

/**
 * Access to the menu_categories table, which also tells whether a menu is cached at all.
 */
@Dao
public interface MenuCategoryDao {

    /** True when at least one category is stored. */
    @Query("SELECT COUNT(*) FROM menu_categories")
    boolean has();

    /**
     * Every stored category, in no set order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM menu_categories")
    List<MenuCategoryDb> getAll();

    /**
     * A category whose id is already stored overwrites that row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MenuCategoryDb... menuCategories);

    @Query("DELETE FROM menu_categories")
    void deleteAll();
}
