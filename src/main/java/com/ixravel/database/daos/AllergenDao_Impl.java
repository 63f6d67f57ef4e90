/*
 * Reads and writes rows of the allergens table, each an item_allergen_id key, an id and a data
 * string. insertAll passes the whole batch through one insertion adapter inside one transaction,
 * deleteAll runs one reused DELETE statement, and findAllByIds builds an IN query sized to its
 * argument and maps each cursor row back to an AllergenDb.
 */
package com.ixravel.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixravel.database.models.AllergenDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the allergens table; same transaction and threading rules as the
 * modifier group DAO.
 */
public final class AllergenDao_Impl implements AllergenDao {
  /**
   * All statements of this DAO run against this database and take part in its transactions.
   */
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT once and reuses it for every row of every batch.
   */
  public final EntityInsertionAdapter<AllergenDb> __insertionAdapterOfAllergenDb;

  /**
   * Shared so repeated deleteAll calls reuse one compiled DELETE instead of compiling it each
   * time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AllergenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllergenDb = new EntityInsertionAdapter<AllergenDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the row with the same item_allergen_id, so a repeated download
        // keeps only the latest copy of each allergen.
        return "INSERT OR REPLACE INTO `allergens` (`item_allergen_id`,`id`,`data`) VALUES (?,?,?)";
      }

      // A null field is bound as SQL NULL because bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, AllergenDb value) {
        // Placeholders 1 to 3 follow the column order in the INSERT text above.
        if (value.itemAllergenId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemAllergenId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM allergens";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final AllergenDb... allergens) {
    // Throws if called from inside a coroutine-style suspending transaction, which this blocking
    // call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction: either every row is stored or none is.
      __insertionAdapterOfAllergenDb.insert(allergens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, and release in the finally block returns it so the
    // next call can reuse it even after a failure.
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
  public List<AllergenDb> findAllByIds(final String[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // For ids {"a","b"} the text becomes "SELECT * FROM allergens WHERE id IN (?,?)" with two
    // bound arguments; a null array throws NullPointerException at ids.length.
    _stringBuilder.append(" FROM allergens WHERE id IN (");
    // One "?" per id; an empty array gives "IN ()", which matches no row.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query object sized for the number of arguments; it is handed back by release
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // Arguments are numbered from 1; a null id is bound as NULL, and since id IN (NULL) is never
      // true it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing from the result instead of returning -1 and failing later on
      // read.
      final int _cursorIndexOfItemAllergenId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_allergen_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Presized to the row count; rows come back in whatever order SQLite returns them.
      final List<AllergenDb> _result = new ArrayList<AllergenDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AllergenDb _item_1;
        _item_1 = new AllergenDb();
        _item_1.itemAllergenId = _cursor.getString(_cursorIndexOfItemAllergenId);
        _item_1.id = _cursor.getString(_cursorIndexOfId);
        _item_1.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to its pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
