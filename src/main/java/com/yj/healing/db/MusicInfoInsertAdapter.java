/*
 * Maps a MusicInfo object onto an INSERT OR REPLACE statement for its table, binding mid, time and
 * path by position.
 */
package com.yj.healing.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class MusicInfoInsertAdapter extends EntityInsertionAdapter<MusicInfo> {
  final MusicInfoDao_Impl dao;

  MusicInfoInsertAdapter(MusicInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `MusicInfo`(`mid`,`time`,`path`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
    // Positions 1 to 3 must follow the column order in createQuery. A null time or path binds SQL
    // NULL, which both columns allow.
    if (value.getMid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getMid());
    }
    if (value.getTime() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTime());
    }
    if (value.getPath() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getPath());
    }
  }
}
