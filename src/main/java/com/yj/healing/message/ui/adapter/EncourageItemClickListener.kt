/*
 * Relays a click to MsgEncourageAdapter.onItemClick, supplying the encourage item and its position
 * captured when the listener was created for that row.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

internal class EncourageItemClickListener(private val adapter: MsgEncourageAdapter,
                                          private val info: MsgReplyEncourageInfo,
                                          private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(v, info, position)
    }
}
