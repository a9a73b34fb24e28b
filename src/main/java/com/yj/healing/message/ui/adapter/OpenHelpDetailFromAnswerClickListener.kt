/*
 * Opens the help detail screen from an answer entry, starting HelpDetailActivity with the
 * adapter's context when the bound view is clicked.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.help.ui.activity.HelpDetailActivity
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.user.mvp.model.bean.RecordReplyInfo

/**
 * 打开求助详情
 */
internal class OpenHelpDetailFromAnswerClickListener(private val replyInfo: RecordReplyInfo,
                                                     private val adapter: MsgEncourageAdapter,
                                                     private val encourageInfo: MsgReplyEncourageInfo,
                                                     private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // The help_id extra is the problem id held by the reply's problemAnswer; when
        // problemAnswer is null, the safe call yields null as the help_id value instead of
        // throwing.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(adapter.mContext, HelpDetailActivity::class.java,
                arrayOf("help_id" to replyInfo.problemAnswer?.paProblemId))
    }
}
