/*
 * Carries one user-written entry tied to a meditation item: its text, author details, praise data
 * and creation time, each with a plain getter and setter. The counts and the praise flag are kept
 * as strings, so any caller doing arithmetic or comparisons must parse them first. Instances are
 * built either empty and filled by setters, or all at once through the twelve-argument
 * constructor.
 */
package com.yj.healing.meditation.mvp.model.bean;

import java.io.Serializable;

public class MeditationSentimentInfo implements Serializable {

    private String msCount;
    private String msId;
    /**
     * praiseCount is a String, so a caller incrementing it must parse, add and write it back; for
     * example "4" becomes "5".
     */
    private String praiseCount;
    private String openId;
    private String msContent;
    private String mTitle;
    private String avatar;
    private String username;
    /**
     * createDate is separate text kept alongside the numeric createTime, and nothing here keeps
     * the two in step.
     */
    private String createDate;
    /**
     * Boxed Long, so it can be null; assigning getCreateTime() to a long unboxes it and throws
     * NullPointerException when it is unset.
     */
    private Long createTime;
    private String praiseStatus;
    private String userId;

    public MeditationSentimentInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getMsContent() {
        return msContent;
    }

    public void setMsContent(String msContent) {
        this.msContent = msContent;
    }

    public String getMsCount() {
        return msCount;
    }

    public void setMsCount(String msCount) {
        this.msCount = msCount;
    }

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Arguments are taken in the same order as the fields are declared, starting with msCount and
     * ending with userId.
     */
    public MeditationSentimentInfo(String msCount, String msId, String praiseCount, String openId,
                                   String msContent, String mTitle, String avatar, String username, String createDate,
                                   Long createTime, String praiseStatus, String userId) {
        this.msCount = msCount;
        this.msId = msId;
        this.praiseCount = praiseCount;
        this.openId = openId;
        this.msContent = msContent;
        this.mTitle = mTitle;
        this.avatar = avatar;
        this.username = username;
        this.createDate = createDate;
        this.createTime = createTime;
        this.praiseStatus = praiseStatus;
        this.userId = userId;
    }
}
