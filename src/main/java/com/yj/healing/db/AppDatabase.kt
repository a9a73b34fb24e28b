/*
 * Provides the app's single Room database, which holds the ImUserInfo, MusicInfo and
 * NoiseCacheInfo tables at schema version 3 and hands out one DAO for each table. The companion
 * builds the instance lazily under a lock and registers two migrations, so an install at version 1
 * or 2 gains the missing tables without losing existing rows.
 */
package com.yj.healing.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [ImUserInfo::class, MusicInfo::class, NoiseCacheInfo::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    abstract fun imUserInfoDao(): ImUserInfoDao
    abstract fun musicInfoDao(): MusicInfoDao
    abstract fun getNoiseCacheDao(): NoiseCacheDao

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        private const val DATABASE_NAME = "yujua.db"

        /**
         * Room checks the created table against the MusicInfo entity after migrating, so the
         * column names, types, nullability and key here must match that entity.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`mid` TEXT NOT NULL, `time` TEXT, `path` TEXT, PRIMARY KEY(`mid`))")
            }
        }

        /**
         * A device at version 1 runs both migrations in order, 1 to 2 and then 2 to 3.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `NoiseCacheInfo` (`id` TEXT NOT NULL, `num` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Returns the same objects that getDatabase registers, so other code can use them without
         * building its own.
         */
        fun getMigration1To2():Migration{
            return MIGRATION_1_2
        }

        fun getMigration2To3():Migration{
            return MIGRATION_2_3
        }

        fun getDatabase(context: Context): AppDatabase? {
            // Double-checked locking: the outer check skips the lock once the database exists, and
            // the inner check stops two threads that both saw null from building it twice.
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                     // Using applicationContext keeps the singleton from holding an Activity;
                     // allowMainThreadQueries lets the blocking DAO methods run on the UI thread.
                     if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                             context.applicationContext,
                             AppDatabase::class.java,
                             DATABASE_NAME
                     ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).allowMainThreadQueries().build()
                }
            }
            return INSTANCE
        }

        fun getInstance(context: Context): AppDatabase? = getDatabase(context)


    }


}
