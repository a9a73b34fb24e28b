/*
 * Groups a comment count with a list of short comment entries, each holding only the author name,
 * the text and the id. Both the outer class and its inner entry type are Serializable.
 */
package com.yj.healing.mood.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  心情详情评论
 *
 *
 */

public class MoodDetailsCacheInfo implements Serializable{

    /**
     * The count is stored independently of comments, so it need not equal the list size. Nothing
     * here keeps the two in sync.
     */
    private int commentCount;

    private List<CommentsInfo> comments;

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentsInfo> getComments() {
        return comments;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<CommentsInfo> comments) {
        this.comments = comments;
    }

    /**
     * This is a non-static inner class, so each entry is tied to an enclosing
     * MoodDetailsCacheInfo. Serializing an entry also writes that enclosing object.
     */
    public  class CommentsInfo implements Serializable{

        private String username;

        private String cContent;

        private String cId;

        public String getUsername() {
            return username;
        }

        public String getcContent() {
            return cContent;
        }

        public String getcId() {
            return cId;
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
}
