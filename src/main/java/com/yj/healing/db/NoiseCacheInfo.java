/*
 * Room entity for the NoiseCacheInfo table. ColumnInfo maps the String field cacheId to the key
 * column id and the int field count to the column num.
 */
package com.yj.healing.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class NoiseCacheInfo {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String cacheId;
    /**
     * Stored as INTEGER NOT NULL. An object built with the empty constructor starts with a count
     * of 0.
     */
    @ColumnInfo(name = "num")
    private int count;

    public NoiseCacheInfo() {
    }

    @NonNull
    public String getCacheId() {
        return cacheId;
    }

    public int getCount() {
        return count;
    }

    public NoiseCacheInfo(String cacheId, int count) {
        this.cacheId = cacheId;
        this.count = count;
    }

    public void setCacheId(@NonNull String cacheId) {
        this.cacheId = cacheId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
