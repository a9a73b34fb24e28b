/*
 * Plain data holder for a push notification's display name and content. Fill it with the empty
 * constructor and the setters, or with the two-argument constructor that sets both fields at once.
 */
package com.yj.healing.chat.mvp.model.bean;

public class ImApnsInfo {
    private String em_push_name;
    private String em_push_content;

    public ImApnsInfo() {
    }

    public String getEm_push_content() {
        return em_push_content;
    }

    public String getEm_push_name() {
        return em_push_name;
    }

    public void setEm_push_content(String em_push_content) {
        this.em_push_content = em_push_content;
    }

    public void setEm_push_name(String em_push_name) {
        this.em_push_name = em_push_name;
    }

    public ImApnsInfo(String em_push_name, String em_push_content) {
        this.em_push_name = em_push_name;
        this.em_push_content = em_push_content;
    }
}
