/*
 * Room entity for a chat peer's cached profile, one row per userId, read and written through
 * getters and setters.
 */
package com.yj.healing.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the ImUserInfo table: a chat peer's user id, avatar, nickname and chat openId.
 */
@Entity
public class ImUserInfo {
    /**
     * userId is the primary key, so a second row with the same id collides with the first; Room
     * requires it non-null.
     */
    @PrimaryKey
    @NonNull
    private String userId;
    private String avatar;
    private String nickName;
    private String openId;

    /**
     * Leaves every field null, userId included, so setUserId must run before the row is stored.
     */
    public ImUserInfo() {
    }

    public ImUserInfo(@NonNull String userId, String avatar, String nickName, String openId) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.openId = openId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
