/*
 * Wraps one meditation-experience record so that a message can expose it through a single
 * meditationSentiment property, which starts null. The record is a non-static inner class, so
 * creating one needs an existing MsgExperienceInfo, as in outer.new MeditationSentimentInfo(). Its
 * fields mirror those of RecordExperienceInfo, but the two types are separate and nothing here
 * converts between them.
 */
package com.yj.healing.user.mvp.model.bean;

public class MsgExperienceInfo {

    private MeditationSentimentInfo meditationSentiment;

    public MeditationSentimentInfo getMeditationSentiment() {
        return meditationSentiment;
    }

    public void setMeditationSentiment(MeditationSentimentInfo meditationSentiment) {
        this.meditationSentiment = meditationSentiment;
    }

    public class MeditationSentimentInfo{

        private String msContent; // 内容
        private String msCount;
        private String userId; // 用户表的id
        private String mId;
        private String mTitle; // 冥想体验帖标题

        public MeditationSentimentInfo(){

        }

        /**
         * This constructor takes mTitle first, unlike the field order, followed by msContent,
         * msCount, userId and mId. Every argument is a String, so mistakes in order are not caught
         * at compile time.
         */
        public MeditationSentimentInfo(String mTitle,String msContent,String msCount,String userId,String mId) {
            this.mId=mId;
            this.mTitle=mTitle;
            this.msContent=msContent;
            this.msCount=msCount;
            this.userId=userId;
        }

        public String getMsContent() {
            return msContent;
        }

        public String getMsCount() {
            return msCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getmId() {
            return mId;
        }

        public String getmTitle() {
            return mTitle;
        }

        public void setMsContent(String msContent) {
            this.msContent = msContent;
        }

        public void setMsCount(String msCount) {
            this.msCount = msCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }
    }
}
