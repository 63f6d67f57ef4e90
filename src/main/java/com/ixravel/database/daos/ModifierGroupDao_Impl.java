/*
 * Writes, clears and looks up modifier group rows in the modifier_groups table through one Room
 * database handle. The constructor builds two reusable statements on that database: an insertion
 * adapter that upserts five columns from each entity, and a shared delete. insertAll and deleteAll
 * each run their write inside a transaction. findAllByIds builds an IN query sized to its input,
 * binds each id, and turns each returned row into a new entity.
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

import com.ixravel.database.models.ModifierGroupDb;

import java.util.ArrayList;
import java.util.List;

public final class ModifierGroupDao_Impl implements ModifierGroupDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ModifierGroupDb> __insertionAdapterOfModifierGroupDb;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ModifierGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the SQL is INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the
    // stored row instead of failing the batch.
    this.__insertionAdapterOfModifierGroupDb = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `modifier_groups` (`item_group_id`,`id`,`menu_item_id`,`type`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        final ModifierGroupDb value = (ModifierGroupDb) entity;
        // The string columns bind SQL NULL when the field is null; bind positions 1 to 5 must
        // match the column order in the INSERT text above.
        if (value.itemGroupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemGroupId);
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
        // type has no null branch, unlike the string columns, and is written as an integer.
        stmt.bindLong(4, value.type);
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
      }
    };
    // The DELETE is compiled once and reused; each caller must pair acquire with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM modifier_groups";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ModifierGroupDb... modifierGroups) {
    // Fails fast if the caller is already inside a suspending transaction on this database.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModifierGroupDb.insert(modifierGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back even when the delete throws.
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
  public List<ModifierGroupDb> findAllByIds(final String[] ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM modifier_groups WHERE id IN (");
    // A null array throws here, before any query is built.
    final int _inputSize = ids.length;
    // Writes one comma-separated placeholder per id, so three ids give "WHERE id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL arguments are 1-based; a null id binds NULL, which never matches under IN, so it adds no
    // rows.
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
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name before the loop; a missing column throws rather than
      // yielding -1.
      final int _cursorIndexOfItemGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_group_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_item_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Rows come back in cursor order, and a repeated id in ids does not repeat rows, since IN
      // only tests membership.
      final List<ModifierGroupDb> _result = new ArrayList<ModifierGroupDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModifierGroupDb _item_1;
        _item_1 = new ModifierGroupDb();
        _item_1.itemGroupId = _cursor.getString(_cursorIndexOfItemGroupId);
        _item_1.id = _cursor.getString(_cursorIndexOfId);
        _item_1.menuItemId = _cursor.getString(_cursorIndexOfMenuItemId);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on success and on failure alike.
      _cursor.close();
      _statement.release();
    }
  }
}
