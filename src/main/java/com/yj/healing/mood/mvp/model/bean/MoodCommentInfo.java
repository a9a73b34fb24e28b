/*
 * Carries one comment on a mood, with its author's identity and praise data, as String fields. The
 * class is Serializable, and all ten fields are Strings, which serialize directly. The no-argument
 * constructor leaves every field null. The ten-argument constructor fills the fields in
 * declaration order, with no checks.
 */
package com.yj.healing.mood.mvp.model.bean;

import java.io.Serializable;

/**
 *
 * 心情评论
 *
 */
public class MoodCommentInfo implements Serializable{

    private String cId; // 评论回复id
    private String praiseStatus; // 状态 1是未点赞，2是点赞
    private String cContent;
    /**
     * createTime and createDate are stored separately and are never combined or compared here.
     * Each getter returns exactly what was set.
     */
    private String createTime;
    /**
     * The count is held as text and the class does no arithmetic on it. Any update after a praise
     * change is left to the caller, who must parse the value.
     */
    private String praiseCount;
    private String openId;
    private String avatar;
    private String userId;
    private String createDate;
    private String username;

    public MoodCommentInfo() {
    }

    /**
     * Each argument maps one-to-one onto the field in the same position. Because all parameters
     * are Strings, swapping two of them still compiles but silently assigns the wrong fields.
     */
    public MoodCommentInfo(String cId, String praiseStatus, String cContent, String createTime, String praiseCount, String openId, String avatar, String userId, String createDate, String username) {
        this.cId = cId;
        this.praiseStatus = praiseStatus;
        this.cContent = cContent;
        this.createTime = createTime;
        this.praiseCount = praiseCount;
        this.openId = openId;
        this.avatar = avatar;
        this.userId = userId;
        this.createDate = createDate;
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getcContent() {
        return cContent;
    }

    public String getcId() {
        return cId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setcContent(String cContent) {
        this.cContent = cContent;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
