/*
 * Maps an ImUserInfo object onto an INSERT OR REPLACE statement for its table.
 * ImUserInfoDao_Impl.insert uses it.
 */
package com.yj.healing.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ImUserInfoInsertAdapter extends EntityInsertionAdapter<ImUserInfo> {
  final ImUserInfoDao_Impl dao;

  ImUserInfoInsertAdapter(ImUserInfoDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `ImUserInfo`(`userId`,`avatar`,`nickName`,`openId`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ImUserInfo value) {
    // Positions 1 to 4 follow the column order in createQuery. Null fields bind SQL NULL, but a
    // null userId is rejected by the NOT NULL primary key.
    if (value.getUserId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUserId());
    }
    if (value.getAvatar() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAvatar());
    }
    if (value.getNickName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getNickName());
    }
    if (value.getOpenId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getOpenId());
    }
  }
}
