/*
 * Supplies the SQL for a reusable statement that adds one to num for the NoiseCacheInfo row whose
 * id is bound. An id with no row updates nothing.
 */
package com.yj.healing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class NoiseCacheIncrementStatement extends SharedSQLiteStatement {
  final NoiseCacheInfoDao_Impl dao;

  NoiseCacheIncrementStatement(NoiseCacheInfoDao_Impl dao, RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE noisecacheinfo SET num=num+1 where id= ?";
    return _query;
  }
}
