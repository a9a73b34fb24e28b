/*
 * Plain bean holding one cached help-list item: the problem, its author and its counters, all kept
 * as strings except createTime. Most fields start at a default, so a missing value reads as text
 * rather than null.
 */
package com.yj.healing.help.mvp.model.bean;

/**
 * 求助列表缓存信息（离线时显示的上一次首页）
 */
public class HelpCacheInfo {

    private String pProblemContent = ""; // 问题内容
    private String pId = ""; // 问题id
    /**
     * createDate has no default, so unlike its neighbours it stays null until set.
     */
    private String createDate; // 创建日期
    private String pProblemTitle = ""; // 问题标题
    private String pProblemTypeId = ""; // 问题类型id
    /**
     * praiseCount and praiseStatus default to "0", whereas answerCount defaults to an empty
     * string, so a reader parsing counts must handle both.
     */
    private String praiseCount = "0"; // 同感数量
    private String praiseStatus = "0"; // 是否同感
    /**
     * A long, unlike the other fields, and 0 when unset.
     */
    private long createTime; // 创建时间
    private String answerCount = ""; // 回答数量
    private String username = ""; // 用户名
    private String pUserId = ""; // 用户id
    private String avatar = ""; // 头像
    private String openId = ""; // 三方id

    /**
     * The getters keep a lower-case p after get; under JavaBeans naming getpId maps to property
     * pId, whereas getPId would map to PId.
     */
    public String getpProblemContent() {
        return pProblemContent;
    }

    public void setpProblemContent(String pProblemContent) {
        this.pProblemContent = pProblemContent;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getpProblemTitle() {
        return pProblemTitle;
    }

    public void setpProblemTitle(String pProblemTitle) {
        this.pProblemTitle = pProblemTitle;
    }

    public String getpProblemTypeId() {
        return pProblemTypeId;
    }

    public void setpProblemTypeId(String pProblemTypeId) {
        this.pProblemTypeId = pProblemTypeId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getpUserId() {
        return pUserId;
    }

    public void setpUserId(String pUserId) {
        this.pUserId = pUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
