/*
 * Defines a view for push message replies and an all-read notice, and a presenter that loads
 * replies by type and marks one or all messages read.
 */
package com.yj.healing.message.view

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

interface MessageReplyContract {

    interface MessageReplyView:BaseView {
        fun showMessageReplies(infos: MutableList<MsgReplyEncourageInfo>)
        fun onAllMessagesRead()
    }

    interface MessageReplyPresenter{
        fun loadMessageReplies(type: String)
        fun markMessageRead(pmId: String)
        fun markAllRead(type: String)
    }
}
