/*
 * Holds one meditation item as plain data: text, image and media URLs, integer status and counter
 * fields, and a nested list of audio entries carried as MeditationAudioInfo. Every getter and
 * setter stores or returns the reference as given, with no checks or copies, so an unset value
 * stays null, or 0 for the int fields. The no-argument constructor lets an object be built empty
 * and filled through setters, while the long constructor fills every field at once.
 */
package com.yj.healing.meditation.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class MeditationListInfo implements Serializable {


    /**
     * Declared as an inner, non-static class, so each MeditationAudioInfo needs an enclosing
     * MeditationListInfo instance to be created with new. Java serialization of one entry also
     * writes that enclosing object, which works here because the outer class implements
     * Serializable too.
     */
    public class MeditationAudioInfo implements Serializable{
        private String maId;
        private String maMeditationAudioUrl;
        private String mId;
        private String updateTime;

        public MeditationAudioInfo(){}

        public String getMaId() {
            return maId;
        }

        public void setMaId(String maId) {
            this.maId = maId;
        }

        public String getMaMeditationAudioUrl() {
            return maMeditationAudioUrl;
        }

        public void setMaMeditationAudioUrl(String maMeditationAudioUrl) {
            this.maMeditationAudioUrl = maMeditationAudioUrl;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Arguments come in the order url, mId, maId, updateTime, which differs from the field
         * order, so positional calls must follow this signature.
         */
        public MeditationAudioInfo(String maMeditationAudioUrl, String mId, String maId, String updateTime) {
            this.maMeditationAudioUrl = maMeditationAudioUrl;
            this.mId = mId;
            this.maId = maId;
            this.updateTime = updateTime;
        }
    }

    /**
     * The getter hands back this same list object, so changes a caller makes through it show up
     * here; it stays null unless set.
     */
    private List<MeditationAudioInfo> meditationAudios;

    public List<MeditationAudioInfo> getMeditationAudios() {
        return meditationAudios;
    }

    public void setMeditationAudios(List<MeditationAudioInfo> meditationAudios) {
        this.meditationAudios = meditationAudios;
    }

    private String mId;
    private String mTitle;
    private String mIntroduce;
    /**
     * Held as text, so any ordering done on it as a string compares character by character: "10"
     * sorts before "9".
     */
    private String mSort;
    private String mMeditationUrl;
    private String mImageUrl;
    private String mIconUrl;
    /**
     * mState, lockStatus and mPayType are bare ints whose values this class does not interpret;
     * each defaults to 0 when never set.
     */
    private int mState;
    private int lockStatus;
    private int mDays;
    private int playCount;
    private int mrTime;
    private int mrLoaction;
    private String mtId;
    private String mtTitle;
    private int mPayType;
    private String mDetailIntroduce;

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getMrLoaction() {
        return mrLoaction;
    }

    public void setMrLoaction(int mrLoaction) {
        this.mrLoaction = mrLoaction;
    }

    public int getMrTime() {
        return mrTime;
    }

    public void setMrTime(int mrTime) {
        this.mrTime = mrTime;
    }

    public String getMtId() {
        return mtId;
    }

    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    public String getMtTitle() {
        return mtTitle;
    }

    public void setMtTitle(String mtTitle) {
        this.mtTitle = mtTitle;
    }

    public int getmPayType() {
        return mPayType;
    }

    public void setmPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public String getmDetailIntroduce() {
        return mDetailIntroduce;
    }

    public void setmDetailIntroduce(String mDetailIntroduce) {
        this.mDetailIntroduce = mDetailIntroduce;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getmDays() {
        return mDays;
    }

    public void setmDays(int mDays) {
        this.mDays = mDays;
    }


    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSort() {
        return mSort;
    }

    public void setmSort(String mSort) {
        this.mSort = mSort;
    }

    public String getmIntroduce() {
        return mIntroduce;
    }

    public void setmIntroduce(String mIntroduce) {
        this.mIntroduce = mIntroduce;
    }

    public String getmMeditationUrl() {
        return mMeditationUrl;
    }

    public void setmMeditationUrl(String mMeditationUrl) {
        this.mMeditationUrl = mMeditationUrl;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmIconUrl() {
        return mIconUrl;
    }

    public void setmIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }


    /**
     * Leaves every field at its default (null for references, 0 for ints), for code that fills the
     * object through setters.
     */
    public MeditationListInfo() {
    }

    /**
     * Parameters follow their own order, not the field order: mImageUrl comes first, mId fifth and
     * meditationAudios second to last, so positional arguments must match this signature exactly.
     */
    public MeditationListInfo(String mImageUrl, String mtId, String mIntroduce, String mMeditationUrl, String mId, String mTitle, String mSort, String mIconUrl, int mState,
                              int lockStatus, int mDays, int playCount, int mrTime, int mrLoaction, String mtTitle, int mPayType, List<MeditationAudioInfo> meditationAudios, String mDetailIntroduce) {
        this.mImageUrl = mImageUrl;
        this.mtId = mtId;
        this.mIntroduce = mIntroduce;
        this.mMeditationUrl = mMeditationUrl;
        this.mId = mId;
        this.mTitle = mTitle;
        this.mSort = mSort;
        this.mIconUrl = mIconUrl;
        this.mState = mState;
        this.lockStatus = lockStatus;
        this.mDays = mDays;
        this.playCount = playCount;
        this.mrTime = mrTime;
        this.mrLoaction = mrLoaction;
        this.mtTitle = mtTitle;
        this.mPayType = mPayType;
        this.mDetailIntroduce = mDetailIntroduce;
        this.meditationAudios = meditationAudios;
    }
}
