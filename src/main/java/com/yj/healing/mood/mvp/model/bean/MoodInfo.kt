/*
 * Holds one mood post with its author, its text, an optional time, status, image and type, and its
 * praise and comment data.
 */
package com.yj.healing.mood.mvp.model.bean

/**
 * Only mId has no default, so every caller must pass it; the praise and comment fields are var, so
 * they can be updated after the object is built.
 */
data class MoodInfo (
        val mUserId: String = "",
        val username: String = "",
        val avatar: String = "",

        var praiseCount: String = "",
        var praiseStatus: String = "",

        val mMoodContent: String = "",
        val createTime: String? = null,
        val mMoodStatus: String? = null,
        val mImage1Url: String? = null,
        val mMoodTypeId: String? = null,

        val openId: String = "",
        var givePraiseUsers: MutableList<AvatarInfo>? = mutableListOf(),
        var comments: MutableList<CommentsInfo>? = mutableListOf(),
        var commentCount: String = "0",
        val mId: String
)
