/*
 * Implements MenuItemDao on a RoomDatabase, turning menu_items rows into MenuItemDb objects with
 * id, menu_category_id and data. The constructor builds an insertion adapter and a shared DELETE
 * statement once, and each write reuses them in its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery, binds its one argument, maps the cursor, and releases both in finally. findById
 * returns one object or null; findAllByMenuCategoryId returns a list that may be empty. Every
 * method first asserts that the caller is not inside a suspending transaction.
 */
package com.ixravel.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixravel.database.models.MenuItemDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the menu_items table; same transaction and threading rules as the
 * modifier group DAO.
 */
public final class MenuItemDao_Impl implements MenuItemDao {
  /**
   * The database that every statement and transaction of this class runs on.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MenuItemDb> __insertionAdapterOfMenuItemDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MenuItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuItemDb = new EntityInsertionAdapter<MenuItemDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the item with the same id, so inserting the growing list again
        // leaves one row per item.
        return "INSERT OR REPLACE INTO `menu_items` (`id`,`menu_category_id`,`data`) VALUES (?,?,?)";
      }

      // Placeholder order follows the column list of createQuery: 1 is id, 2 is menu_category_id,
      // 3 is data. A null field binds SQL NULL instead of throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, MenuItemDb value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.menuCategoryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.menuCategoryId);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
      }
    };
    // The DELETE is compiled once and lent out per call; deleteAll pairs each acquire with a
    // release in finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_items";
        return _query;
      }
    };
  }

  @Override
  public MenuItemDb findById(final String id) {
    final String _sql = "SELECT * FROM menu_items WHERE id = ?";
    // The second argument reserves one argument slot, which is filled below at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; in SQL the test id = NULL is never true, so the lookup then finds no
    // row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name; a missing column throws rather than mapping the wrong
      // value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_category_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // No matching row gives null.
      final MenuItemDb _result;
      // Only the first row is read; id is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = new MenuItemDb();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.menuCategoryId = _cursor.getString(_cursorIndexOfMenuCategoryId);
        _result.data = _cursor.getString(_cursorIndexOfData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MenuItemDb> findAllByMenuCategoryId(final String menuCategoryId) {
    final String _sql = "SELECT * FROM menu_items WHERE menu_category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same null rule applies here: a null menuCategoryId matches no row, even items stored
    // with a null category, and the result is an empty list.
    if (menuCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuCategoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_category_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is sized to the number of rows, and no match gives an empty list rather than
      // null.
      final List<MenuItemDb> _result = new ArrayList<MenuItemDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuItemDb _item;
        _item = new MenuItemDb();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.menuCategoryId = _cursor.getString(_cursorIndexOfMenuCategoryId);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final MenuItemDb... menuItems) {
    // Room throws when this is called from inside a coroutine transaction, so callers use a plain
    // background thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Example: items with ids a, b, a go in as a, then b, then a replaces the first a with the
      // third item's fields, all in one transaction that rolls back entirely if any insert fails.
      __insertionAdapterOfMenuItemDb.insert(menuItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
