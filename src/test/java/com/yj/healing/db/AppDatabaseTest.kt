/*
 * Tests the Room database behind the chat-peer cache, the music download cache and the white-noise
 * play counts. It covers each DAO's insert, lookup and delete, plus the upgrade of a version 1
 * file to version 3. Inserting with an existing key replaces the row, which the repeated inserts
 * check. The first three tests share the singleton from getInstance, so the chat and noise tests
 * empty their tables first. The migration test builds its own database on a separate file.
 */
package com.yj.healing.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs under a plain Application rather than the manifest's, so only the database is set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun chatPeerCache_replacesByUserIdAndClears() {
        val dao = AppDatabase.getInstance(context)!!.imUserInfoDao()
        dao.deleteAll()
        dao.insert(ImUserInfo("u1", "a1", "n1", "open1"))
        // A second insert for u1 replaces the first, leaving one row with a2 and n2.
        dao.insert(ImUserInfo("u1", "a2", "n2", "open1"))
        // A null avatar is stored and read back as null.
        dao.insert(ImUserInfo("u2", null, "n3", "open2"))

        assertEquals(1, dao.countByUserId("u1"))
        assertEquals(0, dao.countByUserId("u3"))
        val peer = dao.getAll().single { it.userId == "u1" }
        assertEquals("a2", peer.avatar)
        assertEquals("n2", peer.nickName)
        assertEquals("open1", peer.openId)
        assertNull(dao.getAll().single { it.userId == "u2" }.avatar)

        dao.deleteAll()
        assertEquals(0, dao.getAll().size)
    }

    @Test
    fun musicDownloadCache_storesTimeAndPathPerMid() {
        val db = AppDatabase.getInstance(context)!!
        // getInstance and getDatabase return the same object.
        assertSame(db, AppDatabase.getDatabase(context))
        val dao = db.musicInfoDao()
        dao.insert(MusicInfo("m1", "2020-01-01", "/music/m1.mp3"))
        // The same mid again: the later time and path replace the earlier ones.
        dao.insert(MusicInfo("m1", "2020-02-02", "/music/m1b.mp3"))

        assertEquals(1, dao.countByMid("m1"))
        val info = dao.getByMid("m1")
        assertEquals("2020-02-02", info.time)
        assertEquals("/music/m1b.mp3", info.path)

        dao.delete("m1")
        assertEquals(0, dao.countByMid("m1"))
        // After the delete, the lookup returns null rather than throwing.
        assertNull(db.musicInfoDao().getByMid("m1"))
    }

    @Test
    fun noisePlayCounts_insertOnceThenIncrement() {
        val dao = AppDatabase.getInstance(context)!!.getNoiseCacheDao()
        dao.deleteAll()
        // the white-noise player's rule: first play inserts a count of 1, later plays add one
        for (play in 1..3) {
            // Play 1 finds no row and inserts 1; plays 2 and 3 increment it, giving 3.
            if (dao.countById("n1") == 0) dao.insert(NoiseCacheInfo("n1", 1)) else dao.incrementNum("n1")
        }
        dao.insert(NoiseCacheInfo("n2", 1))

        assertEquals(3, dao.getById("n1").count)
        assertEquals(2, dao.getAll().size)
        dao.delete("n2")
        assertEquals(listOf("n1"), dao.getAll().map { it.cacheId })
        dao.deleteAll()
        assertEquals(0, dao.countById("n1"))
    }

    @Test
    fun version1File_migratesToVersion3KeepingChatPeers() {
        val file = context.getDatabasePath("old.db")
        file.parentFile!!.mkdirs()
        // Builds a version 1 file by hand, holding only the chat-peer table and one row.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `ImUserInfo` (`userId` TEXT NOT NULL, `avatar` TEXT, `nickName` TEXT, `openId` TEXT, PRIMARY KEY(`userId`))")
            execSQL("INSERT INTO ImUserInfo VALUES ('u1', 'a1', 'n1', 'open1')")
            version = 1
            close()
        }

        // Room opens the file at version 1 and runs both migrations in order, 1 to 2 and then 2 to
        // 3; allowMainThreadQueries lets the test query on its own thread.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "old.db")
                .addMigrations(AppDatabase.getMigration1To2(), AppDatabase.getMigration2To3())
                .allowMainThreadQueries().build()

        assertEquals("n1", db.imUserInfoDao().getAll().single().nickName)
        // The music and noise tables exist after the migrations and behave like fresh ones.
        db.musicInfoDao().insert(MusicInfo("m1", "t", "p"))
        assertEquals(1, db.musicInfoDao().countByMid("m1"))
        db.getNoiseCacheDao().insert(NoiseCacheInfo("n1", 1))
        db.getNoiseCacheDao().incrementNum("n1")
        assertEquals(2, db.getNoiseCacheDao().getById("n1").count)
        assertEquals(3, db.openHelper.readableDatabase.version)
        db.close()
    }
}
