/*
 * Holds one meditation-experience entry, with its text, count, title and related ids, read and
 * written through getters and setters. All five fields start null.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 体验
 *
 *
 */

public class RecordExperienceInfo {

    private String msContent;// 内容

    /**
     * Although this value counts sessions, it is stored as text, so any numeric use needs parsing
     * by the caller.
     */
    private String msCount; // 第几次冥想

    private String userId; // 用户表的id

    private String mId;

    private String mTitle; // 冥想体验帖标题

    public String getMsContent() {
        return msContent;
    }

    public String getMsCount() {
        return msCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setMsContent(String msContent) {
        this.msContent = msContent;
    }

    public void setMsCount(String msCount) {
        this.msCount = msCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
