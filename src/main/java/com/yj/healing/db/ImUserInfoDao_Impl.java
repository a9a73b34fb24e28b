/*
 * Implements ImUserInfoDao over a RoomDatabase. It inserts or replaces user rows, lists all of
 * them, clears the table and counts the rows for a userId. Writes go through an insertion adapter
 * and a shared delete statement, both built once in the constructor, and each write runs in its
 * own transaction. Each read acquires a RoomSQLiteQuery and releases it together with its cursor
 * in finally.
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

public final class ImUserInfoDao_Impl implements ImUserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfImUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImUserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImUserInfo = new ImUserInfoInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new ImUserInfoDeleteAllStatement(this, __db);
  }

  @Override
  public long insert(ImUserInfo userInfo) {
    // The insert commits only after setTransactionSuccessful. If the adapter throws,
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the rowid. Because the statement is INSERT OR REPLACE, an existing userId is
      // overwritten instead of causing a conflict error.
      long _result = __insertionAdapterOfImUserInfo.insertAndReturnId(userInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImUserInfo> getAll() {
    // SQLite table names are case-insensitive, so the lowercase imuserinfo refers to the
    // ImUserInfo table.
    final String _sql = "select * from imuserinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfOpenId = _cursor.getColumnIndexOrThrow("openId");
      // The list is pre-sized to the row count. An empty table gives an empty list, not null.
      final List<ImUserInfo> _result = new ArrayList<ImUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImUserInfo _item;
        _item = new ImUserInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final String _tmpOpenId;
        _tmpOpenId = _cursor.getString(_cursorIndexOfOpenId);
        _item.setOpenId(_tmpOpenId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query object to the pool it was acquired from.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is handed back in finally, after the transaction has ended, even if the
    // delete throws.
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
  public int countByUserId(String userId) {
    final String _sql = "select count(*) from imuserinfo where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds SQL NULL. Because "= NULL" matches no row, the count is then 0.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) with no GROUP BY returns one row. The 0 branch only covers an empty cursor.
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
