/*
 * Starts HelpDetailActivity from the reply adapter's context when the bound view is clicked.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.help.ui.activity.HelpDetailActivity
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

/**
 * 打开求助详情
 */
internal class ReplyHelpDetailClickListener(private val adapter: MsgReplyAdapter,
                                             private val info: MsgReplyEncourageInfo,
                                             private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // The help id is taken straight from the item's pmRelevanceId, and the click does not pass
        // through the adapter's onItemClick.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(adapter.mContext, HelpDetailActivity::class.java,
                arrayOf("help_id" to info.pmRelevanceId))
    }
}
