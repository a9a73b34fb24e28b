/*
 * Holds one mood entry, with its author and praise data, as plain strings that are read and
 * written only through getters and setters. Every field except mId and openId starts as an empty
 * string, so those getters return "" rather than null until a setter stores something else. mId
 * and openId start null. No field is parsed or checked here, so counts and status codes stay as
 * text, and any numeric use must convert them.
 */
package com.yj.healing.mood.mvp.model.bean;

/**
 * 心情集合信息
 *
 *
 */

public class MoodCacheInfo {

    private String mUserId="";// 用户id
    private String username="";// 登录名称
    private String avatar=""; // 头像
    /**
     * The count is kept as text, not a number, so a caller that adds or subtracts praise must
     * parse it first. The empty default would make Integer.parseInt throw.
     */
    private String praiseCount = ""; // 点赞数量
    private String praiseStatus = ""; // 是否点赞 1-代表未点赞，2-代表点赞
    private String mMoodContent = ""; // 内容
    private String createTime = ""; // 创建时间
    private String mMoodStatus=""; // 信息类型，1,2背后的意义
    private String mImage1Url="";// 图片一的保存地址
    private String mMoodTypeId="";// 心情类别id
    /**
     * This field has no initializer, unlike the fields above it, so getmId returns null until
     * setmId is called.
     */
    private String mId;//心情id
    private String openId;//三方id

    public String getAvatar() {
        return avatar;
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

    public String getUsername() {
        return username;
    }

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

    public String getmUserId() {
        return mUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setUsername(String username) {
        this.username = username;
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

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
