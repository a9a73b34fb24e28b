/*
 * Describes one mood category with its id, name, ordering value, status and timestamps, all as
 * strings. An empty constructor allows filling the fields through setters, and a seven-argument
 * constructor assigns every field at once.
 */
package com.yj.healing.mood.mvp.model.bean;

/**
 * 心情类别
 *
 */

public class MoodTypeInfo {

    private String mtId;//类别id
    /**
     * This is the ordering value, but it is a String, so sorting by it compares text. For example,
     * "10" sorts before "9" unless the caller parses both first.
     */
    private String mtType; //排序
    private String mtTypeName; //类别名称
    private String typeStatus; //状态（0正常）
    private String createDate; //创建日期
    private String createTime; //创建时间
    private String mtForwardStatus;//转发状态

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMtForwardStatus() {
        return mtForwardStatus;
    }

    public String getMtId() {
        return mtId;
    }

    public String getMtType() {
        return mtType;
    }

    public String getMtTypeName() {
        return mtTypeName;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMtForwardStatus(String mtForwardStatus) {
        this.mtForwardStatus = mtForwardStatus;
    }

    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    public void setMtType(String mtType) {
        this.mtType = mtType;
    }

    public void setMtTypeName(String mtTypeName) {
        this.mtTypeName = mtTypeName;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    /**
     * The parameter order matches the field declaration order, from mtId through mtForwardStatus.
     * All seven parameters are Strings, so a swapped pair compiles without error.
     */
    public MoodTypeInfo(String mtId, String mtType, String mtTypeName, String typeStatus, String createDate, String createTime, String mtForwardStatus) {
        this.mtId = mtId;
        this.mtType = mtType;
        this.mtTypeName = mtTypeName;
        this.typeStatus = typeStatus;
        this.createDate = createDate;
        this.createTime = createTime;
        this.mtForwardStatus = mtForwardStatus;
    }

    public MoodTypeInfo() {
    }
}
