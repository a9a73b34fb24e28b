/*
 * Supplies the SQL for a reusable statement that deletes the NoiseCacheInfo row whose id is bound.
 * NoiseCacheInfoDao_Impl.delete uses it.
 */
package com.yj.healing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class NoiseCacheDeleteByIdStatement extends SharedSQLiteStatement {
  final NoiseCacheInfoDao_Impl dao;

  NoiseCacheDeleteByIdStatement(NoiseCacheInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM noisecacheinfo where id = ?";
    return _query;
  }
}
