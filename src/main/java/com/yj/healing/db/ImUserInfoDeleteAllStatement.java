/*
 * Supplies the SQL for a reusable statement that deletes every ImUserInfo row.
 * ImUserInfoDao_Impl.deleteAll acquires and releases this statement.
 */
package com.yj.healing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ImUserInfoDeleteAllStatement extends SharedSQLiteStatement {
  final ImUserInfoDao_Impl dao;

  ImUserInfoDeleteAllStatement(ImUserInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM imuserinfo";
    return _query;
  }
}
