/*
 * Holds the mood that a system message refers to, wrapped by MsgMoodInfo, with its id, category
 * id, image address, status and text. MoodCacheInfo carries the same five mood fields and starts
 * most of them as empty strings. Here, every field starts null. Getters return whatever was last
 * set, with no parsing.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 系统消息的心情
 *
 *
 */

public class RecordMoodInfo {

    private String mId;// 心情ID
    private String mMoodTypeId;// 心情类别ID
    private String mImage1Url;// 图片一的保存地址
    private String mMoodStatus;// 信息类型，1,2背后的意义
    private String mMoodContent;//心情内容

    public String getmId() {
        return mId;
    }

    public String getmImage1Url() {
        return mImage1Url;
    }

    public String getmMoodContent() {
        return mMoodContent;
    }

    public String getmMoodStatus() {
        return mMoodStatus;
    }

    public String getmMoodTypeId() {
        return mMoodTypeId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmImage1Url(String mImage1Url) {
        this.mImage1Url = mImage1Url;
    }

    public void setmMoodContent(String mMoodContent) {
        this.mMoodContent = mMoodContent;
    }

    public void setmMoodStatus(String mMoodStatus) {
        this.mMoodStatus = mMoodStatus;
    }

    public void setmMoodTypeId(String mMoodTypeId) {
        this.mMoodTypeId = mMoodTypeId;
    }
}
