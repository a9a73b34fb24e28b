/*
 * Declares Room access to the imuserinfo table: insert or overwrite a row, read all rows, count
 * rows for a userId, and clear the table.
 */
package com.yj.healing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ImUserInfoDao {

    /**
     * REPLACE swaps out any row with the same primary key; the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: ImUserInfo): Long

    @Query("select * from imuserinfo")
    fun getAll(): List<ImUserInfo>

    /**
     * Returns 0 when no row has that userId.
     */
    @Query("select count(*) from imuserinfo where userId = :userId")
    fun countByUserId(userId: String): Int

    @Query("DELETE FROM imuserinfo")
    fun deleteAll()

}
