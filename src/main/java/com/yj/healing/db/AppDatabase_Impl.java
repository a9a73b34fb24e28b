/*
 * Room database of three tables, ImUserInfo, MusicInfo and NoiseCacheInfo, with one lazily built
 * DAO for each. createOpenHelper gives Room's open-helper callback the schema helper at version 3;
 * the invalidation tracker watches the same three tables, and clearAllTables empties them in one
 * transaction.
 */
package com.yj.healing.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * The AppDatabase that Room.databaseBuilder loads by name; AppDatabaseOpenHelper creates and
 * checks its schema. mCallbacks and mDatabase are the package's view of RoomDatabase's protected
 * fields, which the open helper reads and writes.
 */
public final class AppDatabase_Impl extends AppDatabase {
  List<Callback> mCallbacks;

  volatile SupportSQLiteDatabase mDatabase;

  private volatile ImUserInfoDao _imUserInfoDao;

  private volatile MusicInfoDao _musicInfoDao;

  private volatile NoiseCacheDao _noiseCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    mCallbacks = configuration.callbacks;
    // RoomOpenHelper compares this identity hash with the one stored in the database file, so a
    // schema change needs a new version and hash together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new AppDatabaseOpenHelper(this, 3), "8d235cf3a5952aaf8d1a583876cc80d3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    // Keeps the opened database in the inherited field, then lets the parent start the
    // invalidation tracker on it.
    super.mDatabase = db;
    super.internalInitInvalidationTracker(db);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ImUserInfo", "MusicInfo", "NoiseCacheInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread instead of blocking the UI with three deletes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ImUserInfo`");
      _db.execSQL("DELETE FROM `MusicInfo`");
      _db.execSQL("DELETE FROM `NoiseCacheInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ImUserInfoDao imUserInfoDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside it makes two racing callers share one instance.
    if (_imUserInfoDao != null) {
      return _imUserInfoDao;
    } else {
      synchronized(this) {
        if(_imUserInfoDao == null) {
          _imUserInfoDao = new ImUserInfoDao_Impl(this);
        }
        return _imUserInfoDao;
      }
    }
  }

  @Override
  public MusicInfoDao musicInfoDao() {
    if (_musicInfoDao != null) {
      return _musicInfoDao;
    } else {
      synchronized(this) {
        if(_musicInfoDao == null) {
          _musicInfoDao = new MusicInfoDao_Impl(this);
        }
        return _musicInfoDao;
      }
    }
  }

  @Override
  public NoiseCacheDao getNoiseCacheDao() {
    if (_noiseCacheDao != null) {
      return _noiseCacheDao;
    } else {
      synchronized(this) {
        if(_noiseCacheDao == null) {
          _noiseCacheDao = new NoiseCacheInfoDao_Impl(this);
        }
        return _noiseCacheDao;
      }
    }
  }
}
