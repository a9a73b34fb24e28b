/*
 * Supplies the SQL for a reusable statement that deletes the MusicInfo row whose mid equals the
 * single bound parameter. MusicInfoDao_Impl.delete uses it.
 */
package com.yj.healing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MusicInfoDeleteStatement extends SharedSQLiteStatement {
  final MusicInfoDao_Impl dao;

  MusicInfoDeleteStatement(MusicInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM musicinfo where mid = ?";
    return _query;
  }
}
