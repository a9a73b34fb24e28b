/*
 * Supplies the schema callbacks that RoomOpenHelper calls for the app database. It creates or
 * drops the three tables ImUserInfo, MusicInfo and NoiseCacheInfo, passes create and open events
 * to the registered callbacks, and checks after a migration that each table matches the expected
 * columns. On open it writes into the shared AppDatabase_Impl, setting its database handle and
 * starting its invalidation tracker. The CREATE statements, the column lists in validateMigration
 * and the identity_hash row must change together, because any mismatch between them makes
 * validation throw.
 */
package com.yj.healing.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class AppDatabaseOpenHelper extends RoomOpenHelper.Delegate {
  /**
   * This delegate reads the callback list of this database instance and sets its open handle.
   */
  final AppDatabase_Impl database;

  /**
   * The version is handed to RoomOpenHelper.Delegate as the schema version this helper describes.
   */
  AppDatabaseOpenHelper(AppDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // Every table has a TEXT primary key. Apart from the keys, only NoiseCacheInfo.num is NOT
    // NULL, and validateMigration expects exactly these constraints.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ImUserInfo` (`userId` TEXT NOT NULL, `avatar` TEXT, `nickName` TEXT, `openId` TEXT, PRIMARY KEY(`userId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`mid` TEXT NOT NULL, `time` TEXT, `path` TEXT, PRIMARY KEY(`mid`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `NoiseCacheInfo` (`id` TEXT NOT NULL, `num` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // The bookkeeping table is created alongside the entity tables so that the next statement has
    // a place to write.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE overwrites the row with id 42 if it already exists, so repeated creation
    // never adds a second row.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8d235cf3a5952aaf8d1a583876cc80d3\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Drops only the three entity tables and leaves room_master_table in place.
    _db.execSQL("DROP TABLE IF EXISTS `ImUserInfo`");
    _db.execSQL("DROP TABLE IF EXISTS `MusicInfo`");
    _db.execSQL("DROP TABLE IF EXISTS `NoiseCacheInfo`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // mCallbacks can be null when no callbacks were registered, so the loop is guarded. The size
    // is read once, and callbacks run in list order.
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The handle and the invalidation tracker are set up before the callbacks run, so any callback
    // that uses the database finds them ready.
    database.mDatabase = _db;
    database.internalInitInvalidationTracker(_db);
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Rebuilds the expected ImUserInfo shape. userId is NOT NULL at primary-key position 1, and
    // the other three columns are nullable at position 0, meaning they are not part of the key.
    final HashMap<String, TableInfo.Column> _columnsImUserInfo = new HashMap<String, TableInfo.Column>(4);
    _columnsImUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
    _columnsImUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
    _columnsImUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
    _columnsImUserInfo.put("openId", new TableInfo.Column("openId", "TEXT", false, 0));
    // No foreign keys or indices are expected, so empty sets take part in the comparison.
    final HashSet<TableInfo.ForeignKey> _foreignKeysImUserInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesImUserInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoImUserInfo = new TableInfo("ImUserInfo", _columnsImUserInfo, _foreignKeysImUserInfo, _indicesImUserInfo);
    // Reads the table as it really exists in the database. Any difference from the expected shape
    // makes equals return false.
    final TableInfo _existingImUserInfo = TableInfo.read(_db, "ImUserInfo");
    // On a mismatch it throws with both the expected and the found descriptions, which stops the
    // database from opening.
    if (! _infoImUserInfo.equals(_existingImUserInfo)) {
      throw new IllegalStateException("Migration didn't properly handle ImUserInfo(com.yj.healing.db.ImUserInfo).\n"
              + " Expected:\n" + _infoImUserInfo + "\n"
              + " Found:\n" + _existingImUserInfo);
    }
    // Same check for MusicInfo: mid is the NOT NULL key, and time and path are nullable text.
    final HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<String, TableInfo.Column>(3);
    _columnsMusicInfo.put("mid", new TableInfo.Column("mid", "TEXT", true, 1));
    _columnsMusicInfo.put("time", new TableInfo.Column("time", "TEXT", false, 0));
    _columnsMusicInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMusicInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesMusicInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoMusicInfo = new TableInfo("MusicInfo", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
    final TableInfo _existingMusicInfo = TableInfo.read(_db, "MusicInfo");
    if (! _infoMusicInfo.equals(_existingMusicInfo)) {
      throw new IllegalStateException("Migration didn't properly handle MusicInfo(com.yj.healing.db.MusicInfo).\n"
              + " Expected:\n" + _infoMusicInfo + "\n"
              + " Found:\n" + _existingMusicInfo);
    }
    // NoiseCacheInfo expects num to be INTEGER NOT NULL, which matches the primitive int field it
    // maps to.
    final HashMap<String, TableInfo.Column> _columnsNoiseCacheInfo = new HashMap<String, TableInfo.Column>(2);
    _columnsNoiseCacheInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    _columnsNoiseCacheInfo.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysNoiseCacheInfo = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesNoiseCacheInfo = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoNoiseCacheInfo = new TableInfo("NoiseCacheInfo", _columnsNoiseCacheInfo, _foreignKeysNoiseCacheInfo, _indicesNoiseCacheInfo);
    final TableInfo _existingNoiseCacheInfo = TableInfo.read(_db, "NoiseCacheInfo");
    if (! _infoNoiseCacheInfo.equals(_existingNoiseCacheInfo)) {
      throw new IllegalStateException("Migration didn't properly handle NoiseCacheInfo(com.yj.healing.db.NoiseCacheInfo).\n"
              + " Expected:\n" + _infoNoiseCacheInfo + "\n"
              + " Found:\n" + _existingNoiseCacheInfo);
    }
  }
}
