package com.yj.healing.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the MusicInfo table: a downloaded audio's id, the server's update time of it and the
 * local file path.
 */
@Entity
public class MusicInfo {
    @PrimaryKey
    @NonNull
    private String mid;
    private String time;
    private String path;

    public MusicInfo() {
    }

    public MusicInfo(@NonNull String mid, String time, String path) {
        this.mid = mid;
        this.time = time;
        this.path = path;
    }

    @NonNull
    public String getMid() {
        return mid;
    }

    public void setMid(@NonNull String mid) {
        this.mid = mid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
