/*
 * A no-argument action that opens MoodDetailsActivity for a message's mood; as a () -> Unit it can
 * be handed to any code that expects a plain callback.
 */
package com.yj.healing.message.ui.adapter

import com.yj.healing.message.mvp.model.bean.MsgMoodInfo
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.mood.ui.activity.MoodDetailsActivity

/**
 * 打开心情详情
 */
internal class OpenMoodDetailFromMsgAction(private val moodInfo: MsgMoodInfo?,
                                           private val adapter: MsgEncourageAdapter,
                                           private val replyInfo: MsgReplyEncourageInfo,
                                           private val position: Int)
    : () -> Unit {
    /**
     * Invoking the action and calling openMoodDetail directly have the same effect.
     */
    override fun invoke() {
        openMoodDetail()
    }

    fun openMoodDetail() {
        // moodInfo and its mood may each be null, in which case mood_id carries null rather than
        // the call failing.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(adapter.mContext, MoodDetailsActivity::class.java,
                arrayOf("mood_id" to moodInfo?.mood?.getmId()))
    }
}
