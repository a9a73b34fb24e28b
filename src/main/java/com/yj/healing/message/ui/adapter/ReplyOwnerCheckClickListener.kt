/*
 * Passes clicks on to MsgReplyAdapter.onItemClick, but drops them when the item's openId equals
 * the open id stored in UserPrefsHelper.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

internal class ReplyOwnerCheckClickListener(private val adapter: MsgReplyAdapter,
                                             private val info: MsgReplyEncourageInfo,
                                             private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // No click handling for the current user's own entries
        if (info.openId == UserPrefsHelper.userOpenId) {
            return
        }

        // Reached only for entries whose openId differs from the stored user id.
        adapter.onItemClick(v, info, position)
    }
}
