/*
 * Opens MoodDetailsActivity for the mood a reply comment refers to, using the reply adapter's
 * context when the bound view is clicked.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.mood.ui.activity.MoodDetailsActivity
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo

/**
 * 打开心情详情
 */
internal class ReplyMoodDetailItemClickListener(private val replyInfo: RecordMoodReplyInfo,
                                            private val adapter: MsgReplyAdapter,
                                            private val encourageInfo: MsgReplyEncourageInfo,
                                            private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // Unlike the action classes, comment is read without a safe call, so replyInfo must
        // already hold a comment when the click arrives.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(adapter.mContext, MoodDetailsActivity::class.java,
                arrayOf("mood_id" to replyInfo.comment.getcRelationId()))
    }
}
