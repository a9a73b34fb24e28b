/*
 * Listens for incoming chat messages. For each one that belongs to the open conversation, it marks
 * the message read and scrolls the list on the UI thread.
 */
package com.yj.healing.chat.ui.activity

import com.aimiguo.chatlibrary.listener.MessageListenerAdapter
import com.hyphenate.chat.EMMessage

class ChatMessageReceiver (val activity: ChatActivity) : MessageListenerAdapter(){
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        if (messages == null || messages.isEmpty()) return
        for (message in messages) {

            val isGroup = message.chatType == EMMessage.ChatType.GroupChat || message.chatType == EMMessage.ChatType.ChatRoom
            // For group and chat-room messages, the receiving id in to is compared in place of the
            // sender.
            val from = if (isGroup) message.to else message.from
            // A match on any one of three ids counts. For example, a one-to-one message from A
            // matches on from while the chat with A is open. Each matching message posts its own
            // MarkReadRunnable.
            if (from == ChatActivity.getOpenId(activity) || message.to == ChatActivity.getOpenId(activity) || message.conversationId() == ChatActivity.getOpenId(activity)) {
                activity.runOnUiThread(
                    MarkReadRunnable(
                        this,
                        message
                    )
                )
            }

        }
    }
}
