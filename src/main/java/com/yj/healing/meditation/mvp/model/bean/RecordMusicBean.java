/*
 * Holds display data for one music entry: title, description, ids, icon and play-image URLs, an
 * introduction title and body, and a hide flag, each with a plain getter and setter. Unlike the
 * other beans in this package it does not implement Serializable, so it cannot be passed as a
 * Serializable extra in a Bundle or Intent.
 */
package com.yj.healing.meditation.mvp.model.bean;

public class RecordMusicBean {

    private String title;
    private String description;
    private String mId;
    private String iconUrl;
    /**
     * Because the field is named isHide, its accessors are isHide() and setHide(); it defaults to
     * false.
     */
    private boolean isHide;
    private String introduceContext;
    private String introduceTitle;
    private String msId;
    private String mtPlayImageUrl;

    public RecordMusicBean() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntroduceContext() {
        return introduceContext;
    }

    public void setIntroduceContext(String introduceContext) {
        this.introduceContext = introduceContext;
    }

    public String getIntroduceTitle() {
        return introduceTitle;
    }

    public void setIntroduceTitle(String introduceTitle) {
        this.introduceTitle = introduceTitle;
    }

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public String getMtPlayImageUrl() {
        return mtPlayImageUrl;
    }

    public void setMtPlayImageUrl(String mtPlayImageUrl) {
        this.mtPlayImageUrl = mtPlayImageUrl;
    }

    /**
     * introduceTitle comes before introduceContext in the parameters, the reverse of the field
     * order, so positional callers must pass the title sixth and the body seventh.
     */
    public RecordMusicBean(String title, String description, String mId, String iconUrl,
                           boolean isHide, String introduceTitle, String introduceContext, String msId,
                           String mtPlayImageUrl) {
        this.title = title;
        this.description = description;
        this.mId = mId;
        this.iconUrl = iconUrl;
        this.isHide = isHide;
        this.introduceContext = introduceContext;
        this.introduceTitle = introduceTitle;
        this.msId = msId;
        this.mtPlayImageUrl = mtPlayImageUrl;
    }
}
