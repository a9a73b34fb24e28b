/*
 * Declares Room access to the noisecacheinfo table, keyed by id, with a counter column num that
 * can be bumped in place as well as reset by replacing the whole row.
 */
package com.yj.healing.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NoiseCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: NoiseCacheInfo): Long

    @Query("select * from noisecacheinfo")
    fun getAll(): List<NoiseCacheInfo>

    /**
     * The id is the primary key, so at most one row matches.
     */
    @Query("select * from noisecacheinfo where id = :id")
    fun getById(id: String): NoiseCacheInfo

    @Query("select count(*) from noisecacheinfo where id = :id")
    fun countById(id: String): Int

    @Query("DELETE FROM noisecacheinfo")
    fun deleteAll()

    @Query("DELETE FROM noisecacheinfo where id = :id")
    fun delete(id: String)

    /**
     * Raises num by one inside SQL, so no read is needed first; for an id that has no row, no row
     * is updated and nothing is inserted.
     */
    @Query("UPDATE noisecacheinfo SET num=num+1 where id= :id")
    fun incrementNum(id: String)

}
