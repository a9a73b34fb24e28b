/*
 * Wraps a single RecordMoodInfo so that a system-message mood can be read through one mood
 * property, which starts null.
 */
package com.yj.healing.message.mvp.model.bean;

import com.yj.healing.user.mvp.model.bean.RecordMoodInfo;

/**
 * 系统消息心情
 *
 *
 */

public class MsgMoodInfo {

    private RecordMoodInfo mood;

    public RecordMoodInfo getMood() {
        return mood;
    }

    public void setMood(RecordMoodInfo mood) {
        this.mood = mood;
    }
}
