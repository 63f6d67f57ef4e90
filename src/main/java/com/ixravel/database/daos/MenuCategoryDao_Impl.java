/*
 * Implements MenuCategoryDao on a RoomDatabase by mapping menu_categories rows to MenuCategoryDb
 * objects with only an id and a data string. The constructor builds the insertion adapter and the
 * shared DELETE statement once, and every write reuses them inside its own transaction. Each read
 * acquires a pooled RoomSQLiteQuery, walks the cursor, and releases both the cursor and the query
 * in finally. Every method first asserts that the caller is not inside a suspending transaction.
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

import com.ixravel.database.models.MenuCategoryDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the menu_categories table; same transaction and threading rules as the
 * modifier group DAO.
 */
public final class MenuCategoryDao_Impl implements MenuCategoryDao {
  /**
   * The database that every query and transaction here runs on; the adapter and the shared
   * statement below are bound to it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MenuCategoryDb> __insertionAdapterOfMenuCategoryDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MenuCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuCategoryDb = new EntityInsertionAdapter<MenuCategoryDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the category with the same id, so inserting the growing list
        // again leaves one row per category.
        return "INSERT OR REPLACE INTO `menu_categories` (`id`,`data`) VALUES (?,?)";
      }

      // Placeholder 1 takes id and placeholder 2 takes data, in the column order of createQuery; a
      // null field binds SQL NULL instead of a string.
      @Override
      public void bind(SupportSQLiteStatement stmt, MenuCategoryDb value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
      }
    };
    // Compiles the DELETE once and lends it out; each acquire must be paired with a release, which
    // deleteAll does in its finally block.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_categories";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final MenuCategoryDb... menuCategories) {
    // Room throws here when the call comes from inside a coroutine transaction, so this blocking
    // call belongs on a plain background thread.
    __db.assertNotSuspendingTransaction();
    // All rows of the varargs array go in one transaction; if any row fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenuCategoryDb.insert(menuCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the pool even when the delete throws.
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

  @Override
  public boolean has() {
    final String _sql = "SELECT COUNT(*) FROM menu_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The count is read as a boolean: any row at all makes it true.
      final boolean _result;
      // COUNT(*) returns exactly one row, so the else branch only guards an empty cursor and then
      // gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Example: with 3 stored categories, column 0 reads 3 and the result is true; with an
        // empty table it reads 0 and the result is false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MenuCategoryDb> getAll() {
    final String _sql = "SELECT * FROM menu_categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is sized to the row count, so an empty table gives an empty list rather than
      // null.
      final List<MenuCategoryDb> _result = new ArrayList<MenuCategoryDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuCategoryDb _item;
        _item = new MenuCategoryDb();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
