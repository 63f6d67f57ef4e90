package com.ixravel.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.models.MenuItemDb;

import java.util.List;

/**
 * Access to the menu_items table.
 */
@Dao
public interface MenuItemDao {

    /** The item with the given id, or null when none is stored. */
    @Query("SELECT * FROM menu_items WHERE id = :id")
    MenuItemDb findById(String id);

    /**
     * A null menuCategoryId binds as NULL, and "= NULL" is never true in SQL, so the result is
     * then an empty list.
     */
    @Query("SELECT * FROM menu_items WHERE menu_category_id = :menuCategoryId")
    List<MenuItemDb> findAllByMenuCategoryId(String menuCategoryId);

    /**
     * An item whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MenuItemDb... menuItems);

    @Query("DELETE FROM menu_items")
    void deleteAll();
}
