/*
 * A no-argument action that opens MoodDetailsActivity for the mood a reply comment belongs to; as
 * a () -> Unit it fits any plain callback slot.
 */
package com.yj.healing.message.ui.adapter

import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.mood.ui.activity.MoodDetailsActivity
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo

/**
 * 打开心情详情
 */
internal class OpenMoodDetailFromReplyAction(private val replyMoodInfo: RecordMoodReplyInfo?,
                                             private val adapter: MsgEncourageAdapter,
                                             private val encourageInfo: MsgReplyEncourageInfo,
                                             private val position: Int)
    : () -> Unit {
    /**
     * Invoking the action and calling openMoodDetail directly have the same effect.
     */
    override fun invoke() {
        openMoodDetail()
    }

    fun openMoodDetail() {
        // The mood id is the comment's relation id; a null replyMoodInfo or comment gives mood_id
        // a null value instead of failing.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(adapter.mContext, MoodDetailsActivity::class.java,
                arrayOf("mood_id" to replyMoodInfo?.comment?.getcRelationId()))
    }
}
