/*
 * Declares Room access to the musicinfo table, keyed by mid: insert or overwrite, read all rows or
 * one row, count rows by mid, and delete one row.
 */
package com.yj.healing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MusicInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: MusicInfo): Long

    @Query("select * from musicinfo")
    fun getAll(): List<MusicInfo>

    /**
     * Returns 0 or 1 because mid is the primary key, so callers can test for a row before calling
     * getByMid.
     */
    @Query("select count(*) from musicinfo where mid = :mid")
    fun countByMid(mid: String): Int

    @Query("select * from musicinfo where mid = :mid")
    fun getByMid(mid: String): MusicInfo

    /**
     * Deleting a mid that is not stored changes nothing.
     */
    @Query("DELETE FROM musicinfo where mid = :mid")
    fun delete(mid: String)

}
