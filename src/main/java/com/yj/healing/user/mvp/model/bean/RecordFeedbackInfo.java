/*
 * Carries one piece of feedback text in systemText, set either through the one-argument
 * constructor or through the setter.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 帮助与反馈 保存数据对象
 *
 *
 */

public class RecordFeedbackInfo {

    public RecordFeedbackInfo() {

    }

    public RecordFeedbackInfo(String systemText) {
        this.systemText = systemText;
    }

    private String systemText;

    public String getSystemText() {
        return systemText;
    }

    public void setSystemText(String systemText) {
        this.systemText = systemText;
    }
}
