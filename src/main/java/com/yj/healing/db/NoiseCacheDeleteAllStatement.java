/*
 * Supplies the SQL for a reusable statement that removes every row from the NoiseCacheInfo table.
 * NoiseCacheInfoDao_Impl.deleteAll uses it.
 */
package com.yj.healing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class NoiseCacheDeleteAllStatement extends SharedSQLiteStatement {
  final NoiseCacheInfoDao_Impl dao;

  NoiseCacheDeleteAllStatement(NoiseCacheInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM noisecacheinfo";
    return _query;
  }
}
