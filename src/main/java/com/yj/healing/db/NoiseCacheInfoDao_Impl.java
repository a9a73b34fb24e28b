/*
 * Implements NoiseCacheDao over a RoomDatabase for the NoiseCacheInfo table, which keeps an int
 * counter per string id. Callers can insert or replace a row, raise its counter by one, count,
 * fetch or delete a single id, clear the table, or list every row. One insertion adapter and three
 * shared statements are built in the constructor and reused, and each write runs in its own
 * transaction. Each read acquires a RoomSQLiteQuery and releases it together with its cursor in
 * finally.
 */
package com.yj.healing.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NoiseCacheInfoDao_Impl implements NoiseCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNoiseCacheInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfIncrementNum;

  public NoiseCacheInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoiseCacheInfo = new NoiseCacheInfoInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteById = new NoiseCacheDeleteByIdStatement(this, __db);
    this.__preparedStmtOfDeleteAll = new NoiseCacheDeleteAllStatement(this, __db);
    this.__preparedStmtOfIncrementNum = new NoiseCacheIncrementStatement(this, __db);
  }

  @Override
  public long insert(NoiseCacheInfo noiseCacheInfo) {
    __db.beginTransaction();
    try {
      // Returns the rowid. Inserting an existing id replaces the whole row, so its num is set to
      // the count carried by noiseCacheInfo, not added to the old value.
      long _result = __insertionAdapterOfNoiseCacheInfo.insertAndReturnId(noiseCacheInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementNum(String id) {
    // The addition happens inside the single UPDATE, so num 3 becomes 4 without a separate read.
    // If no row exists for the id, nothing is created.
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementNum.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds SQL NULL and updates no row.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementNum.release(_stmt);
    }
  }

  @Override
  public int countById(String id) {
    final String _sql = "select count(*) from noisecacheinfo where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The result is 0 or 1 because id is the primary key. A result of 0 means incrementNum would
      // change nothing for this id.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Deleting an id with no row is a no-op. The statement is still handed back in finally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears every row inside the transaction. An already empty table causes no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NoiseCacheInfo> getAll() {
    final String _sql = "select * from noisecacheinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("num");
      // Pre-sized to the row count. An empty table gives an empty list.
      final List<NoiseCacheInfo> _result = new ArrayList<NoiseCacheInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoiseCacheInfo _item;
        _item = new NoiseCacheInfo();
        final String _tmpCacheId;
        _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.setCacheId(_tmpCacheId);
        final int _tmpCount;
        // num is NOT NULL, so getInt reads a stored value rather than a NULL converted to 0.
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NoiseCacheInfo getById(String id) {
    final String _sql = "select * from noisecacheinfo where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("num");
      final NoiseCacheInfo _result;
      // Returns null when no row has this id, which includes a null id bound as SQL NULL.
      if(_cursor.moveToFirst()) {
        _result = new NoiseCacheInfo();
        final String _tmpCacheId;
        _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
        _result.setCacheId(_tmpCacheId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
