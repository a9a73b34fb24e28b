/*
 * Handles taps on child views inside a reply row. The avatar and the nickname both open the
 * homepage screen for the row's user. The chat view starts a chat with that user. A tap on any
 * other child id matches no branch and does nothing.
 */
package com.yj.healing.message.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.jetbrains.anko.internals.AnkoInternals

internal class MsgReplyItemClickListener(private val activity: MsgReplyActivity) : BaseRecyclerViewAdapter.OnItemChildClickListener<MsgReplyEncourageInfo> {

    override fun onItemChildClick(view: View, item: MsgReplyEncourageInfo, position: Int) {
        when (view.id) {
            R.id.item_msg_reply_iv_user_ic, R.id.item_msg_reply_tv_nickname -> {
                // The row's userId goes in as the "homepage_user_id" extra.
                AnkoInternals.internalStartActivity(activity, HomepageActivity::class.java, arrayOf("homepage_user_id" to item.userId))
            }

            R.id.item_msg_reply_tv_chat -> {
                // The chat screen gets this row's id, name, avatar and openId, in that order.
                ComHelper.startChatActivity(activity, item.userId, item.username, item.avatar, item.openId)
            }
        }
    }
}
