/*
 * Maps a NoiseCacheInfo onto an INSERT OR REPLACE statement for its table, binding the id key and
 * the counter. NoiseCacheInfoDao_Impl.insert uses it.
 */
package com.yj.healing.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class NoiseCacheInfoInsertAdapter extends EntityInsertionAdapter<NoiseCacheInfo> {
  final NoiseCacheInfoDao_Impl dao;

  NoiseCacheInfoInsertAdapter(NoiseCacheInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `NoiseCacheInfo`(`id`,`num`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, NoiseCacheInfo value) {
    if (value.getCacheId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getCacheId());
    }
    // count is a primitive int, so it is bound directly as a long with no null branch.
    stmt.bindLong(2, value.getCount());
  }
}
