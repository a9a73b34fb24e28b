/*
 * One feedback entry from getFeedbackInfos; replyFeedBacks may be null.
 */
package com.yj.healing.setting.mvp.model.bean

data class FeedbackInfo(
    val fiId: String,
    val fiReadStatus: Int,
    val createTime: Long,
    val fiContent: String,
    val replyFeedBacks: MutableList<ReplyFeedBackInfo>?
)
