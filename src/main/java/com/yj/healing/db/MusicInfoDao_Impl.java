/*
 * Implements MusicInfoDao over a RoomDatabase for the MusicInfo table, which is keyed by mid. It
 * can insert or replace a row, fetch one row by mid, delete by mid, list all rows and count the
 * rows for a mid. The insertion adapter and the delete statement are created once in the
 * constructor and reused, and each write runs in its own transaction. Each read acquires a
 * RoomSQLiteQuery and releases it together with its cursor in finally.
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

public final class MusicInfoDao_Impl implements MusicInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMusicInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MusicInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicInfo = new MusicInfoInsertAdapter(this, __db);
    this.__preparedStmtOfDelete = new MusicInfoDeleteStatement(this, __db);
  }

  @Override
  public long insert(MusicInfo musicInfo) {
    __db.beginTransaction();
    try {
      // Returns the rowid. Under INSERT OR REPLACE, an existing mid is replaced rather than
      // rejected.
      long _result = __insertionAdapterOfMusicInfo.insertAndReturnId(musicInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MusicInfo getByMid(String mid) {
    final String _sql = "select * from musicinfo where mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mid binds SQL NULL, which matches no row, so the method returns null.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final MusicInfo _result;
      // mid is the primary key, so at most one row can match. When nothing matches, the method
      // returns null rather than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new MusicInfo();
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _result.setMid(_tmpMid);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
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
  public void delete(String mid) {
    // The shared statement is handed back in finally, after endTransaction, even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mid);
      }
      // Deleting a mid that has no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<MusicInfo> getAll() {
    final String _sql = "select * from musicinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      // Pre-sized to the row count. An empty table gives an empty list.
      final List<MusicInfo> _result = new ArrayList<MusicInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicInfo _item;
        _item = new MusicInfo();
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item.setMid(_tmpMid);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByMid(String mid) {
    // The result is 0 or 1 because mid is the primary key. For example, inserting mid "a" twice
    // still gives a count of 1, since the second insert replaces the first.
    final String _sql = "select count(*) from musicinfo where mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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
}
