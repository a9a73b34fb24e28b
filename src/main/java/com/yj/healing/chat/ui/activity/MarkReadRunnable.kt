/*
 * UI-thread step for one received message: it refreshes the list, marks the message read in the
 * conversation and scrolls to the bottom.
 */
package com.yj.healing.chat.ui.activity

import com.hyphenate.chat.EMMessage

class MarkReadRunnable(val listener: ChatMessageReceiver,val message:EMMessage)  : Runnable {
    override fun run() {
        ChatActivity.getMessageAdapter(listener.activity).refreshSelectLast()
        // 设置消息为已经阅读状态
        ChatActivity.getConversation(listener.activity).markMessageAsRead(message.msgId)
        ChatActivity.scrollToBottom(listener.activity)
    }
}
