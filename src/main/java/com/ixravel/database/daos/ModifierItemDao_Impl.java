/*
 * Writes, clears and looks up modifier item rows in the modifier_items table through one Room
 * database handle. The constructor prepares an insertion adapter that upserts six columns per
 * entity and a reusable DELETE, both tied to the same database. insertAll and deleteAll wrap their
 * writes in a transaction so a failure rolls back everything done in that call. findAllByIds
 * builds an IN list with one placeholder per requested id, binds them, and copies every column of
 * each matching row into a new entity.
 */
package com.ixravel.database.daos;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixravel.database.models.ModifierItemDb;

import java.util.ArrayList;
import java.util.List;

public final class ModifierItemDao_Impl implements ModifierItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ModifierItemDb> __insertionAdapterOfModifierItemDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ModifierItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that breaks a uniqueness constraint overwrites the stored row
    // instead of aborting the batch.
    this.__insertionAdapterOfModifierItemDb = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `modifier_items` (`item_group_modifier_id`,`id`,`menu_item_id`,`modifier_group_id`,`data`,`created`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final ModifierItemDb value = (ModifierItemDb) entity;
        // Each string field binds SQL NULL when it is null; positions 1 to 6 must follow the
        // column list in the INSERT above.
        if (value.itemGroupModifierId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemGroupModifierId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.menuItemId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.menuItemId);
        }
        if (value.modifierGroupId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.modifierGroupId);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        // created has no null branch and is written as a 64-bit integer.
        stmt.bindLong(6, value.created);
      }
    };
    // The DELETE is compiled once and shared; acquire and release must stay paired.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM modifier_items";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ModifierItemDb... modifierItems) {
    // Fails fast when called from inside a suspending transaction on this database.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch shares one transaction; an exception skips setTransactionSuccessful,
    // so endTransaction undoes every row inserted so far.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModifierItemDb.insert(modifierItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it returns to the pool even if the delete throws.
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
  public List<ModifierItemDb> findAllByIds(final String[] ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM modifier_items WHERE id IN (");
    // Passing a null array throws here, before the SQL is built.
    final int _inputSize = ids.length;
    // Appends one comma-separated placeholder per id; two ids give "WHERE id IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding is 1-based and follows array order; a null element binds NULL, which matches no row
    // under IN.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor is made and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by column name; a missing column throws instead of returning -1.
      final int _cursorIndexOfItemGroupModifierId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_group_modifier_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_item_id");
      final int _cursorIndexOfModifierGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_group_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      // Duplicates in ids do not duplicate rows, because IN only tests membership, and ids that
      // match nothing are simply absent from the list.
      final List<ModifierItemDb> _result = new ArrayList<ModifierItemDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModifierItemDb _item_1;
        _item_1 = new ModifierItemDb();
        _item_1.itemGroupModifierId = _cursor.getString(_cursorIndexOfItemGroupModifierId);
        _item_1.id = _cursor.getString(_cursorIndexOfId);
        _item_1.menuItemId = _cursor.getString(_cursorIndexOfMenuItemId);
        _item_1.modifierGroupId = _cursor.getString(_cursorIndexOfModifierGroupId);
        _item_1.data = _cursor.getString(_cursorIndexOfData);
        _item_1.created = _cursor.getLong(_cursorIndexOfCreated);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
