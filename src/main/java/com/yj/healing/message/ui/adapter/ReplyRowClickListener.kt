/*
 * Forwards a click to MsgReplyAdapter.onItemClick with the item and position captured when this
 * listener was made for the row.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

internal class ReplyRowClickListener(private val adapter: MsgReplyAdapter,
                                     private val info: MsgReplyEncourageInfo,
                                     private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(v, info, position)
    }
}
