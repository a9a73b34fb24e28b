/*
 * Pairs a reply to a mood comment with the mood it belongs to, for a system message. Both parts
 * are non-static inner classes, so each must be built from an enclosing RecordMoodReplyInfo, as in
 * outer.new CommentInfo(). The outer fields comment and mood start null. Within the parts,
 * cContent and mMoodContent start as empty strings while the other comment fields start null. So
 * on a fresh instance, only those two text getters never return null.
 */
package com.yj.healing.user.mvp.model.bean;

/**
 * 系统消息->（心情评论）
 *
 *
 */

public class RecordMoodReplyInfo {

     private CommentInfo comment; // 评论的回复

     private MoodInfo mood; // 心情

     public CommentInfo getComment() {
          return comment;
     }

     public MoodInfo getMood() {
          return mood;
     }

     public void setComment(CommentInfo comment) {
          this.comment = comment;
     }

     public void setMood(MoodInfo mood) {
          this.mood = mood;
     }

     public class CommentInfo{

          private String cContent ="";// 评论回复的内容

          private String cId;// 评论回复id

          /**
           * The mood is referenced by id only. Nothing here checks that this id matches the mood
           * held in the outer object's mood field.
           */
          private String cRelationId; // 心情表的id

          private String cReplyUserId; // 用户id

          private String cType; // 用户类型

          private String createTime; //创建时间

          private String createDate; //创建日期

          private String updateDate; // 修改日期

          private String updateTime; //修改时间

          public CommentInfo() {

          }

          /**
           * The fifth parameter, date, is stored in createDate, and cType comes sixth, so the
           * argument order differs from the field order. For example, with arguments ("text",
           * "c1", "m1", "u1", d, t, ...), createDate gets d and cType gets t.
           */
          public CommentInfo(String cContent, String cId, String cRelationId, String cReplyUserId, String date, String cType, String createTime, String updateDate, String updateTime) {
               this.cContent = cContent;
               this.cId = cId;
               this.cRelationId = cRelationId;
               this.cReplyUserId = cReplyUserId;
               this.cType = cType;
               this.createDate = date;
               this.createTime = createTime;
               this.updateDate = updateDate;
               this.updateTime = updateTime;
          }

          public String getCreateDate() {
               return createDate;
          }

          public String getCreateTime() {
               return createTime;
          }

          public String getUpdateDate() {
               return updateDate;
          }

          public String getUpdateTime() {
               return updateTime;
          }

          public String getcContent() {
               return cContent;
          }

          public String getcId() {
               return cId;
          }

          public String getcRelationId() {
               return cRelationId;
          }

          public String getcReplyUserId() {
               return cReplyUserId;
          }

          public String getcType() {
               return cType;
          }

          public void setCreateDate(String createDate) {
               this.createDate = createDate;
          }

          public void setCreateTime(String createTime) {
               this.createTime = createTime;
          }

          public void setUpdateDate(String updateDate) {
               this.updateDate = updateDate;
          }

          public void setUpdateTime(String updateTime) {
               this.updateTime = updateTime;
          }

          public void setcContent(String cContent) {
               this.cContent = cContent;
          }

          public void setcId(String cId) {
               this.cId = cId;
          }

          public void setcRelationId(String cRelationId) {
               this.cRelationId = cRelationId;
          }

          public void setcReplyUserId(String cReplyUserId) {
               this.cReplyUserId = cReplyUserId;
          }

          public void setcType(String cType) {
               this.cType = cType;
          }

     }

     /**
      * Holds only the mood text, not the mood's id or any other field.
      */
     public class MoodInfo{

          private String mMoodContent = "";

          public MoodInfo() {

          }

          /**
           * The argument is stored as given, so passing null replaces the empty-string default.
           */
          public MoodInfo(String mMoodContent) {
               this.mMoodContent = mMoodContent;

          }

          public String getmMoodContent() {
               return mMoodContent;
          }

          public void setmMoodContent(String mMoodContent) {
               this.mMoodContent = mMoodContent;
          }
     }
}
