/*
 * Empties the stores table through a single reusable DELETE statement compiled on the Room
 * database passed in. deleteAll acquires that statement, runs it inside a transaction, and hands
 * it back in finally, after the transaction ends, so it is returned even when the delete fails.
 */
package com.ixravel.database.daos;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StoreDao_Impl implements StoreDao {
  public final RoomDatabase __db;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stores";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast if called while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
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
