/*
 * Holds the category id, text and images of a mood to be saved. The values can be set one by one
 * or passed together to the three-argument constructor.
 */
package com.yj.healing.mood.mvp.model.bean;

/**
 * 保存心情信息
 *
 *
 */

public class SaveMoodeInfo {

    public SaveMoodeInfo() {
    }

    private String typeId; // 心情分类id

    private String content; // 内容

    /**
     * This is a single String rather than a collection, so any image references that are sent
     * travel together as one value.
     */
    private String imgs; //  图片

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public SaveMoodeInfo(String typeId, String content, String imgs) {
        this.typeId = typeId;
        this.content = content;
        this.imgs = imgs;
    }
}
