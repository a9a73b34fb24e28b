/*
 * Applies one received batch on the UI thread: it raises the message count by the batch size,
 * badges chat only when chat is hidden, then saves the messages.
 */
package com.yj.healing.main.ui.activity

import com.hyphenate.chat.EMMessage
import com.yj.healing.helper.ComHelper

internal class MessageReceivedRunnable(private val owner: MessageListener, private val messages: MutableList<EMMessage>) : Runnable {
    override fun run() {
        // For example, a count of 2 and a batch of 3 messages gives 5.
        MainActivity.setMessageCount(owner.mainActivity, MainActivity.getMessageCount(owner.mainActivity) + messages.size)
        if (!MainActivity.isChatVisible(owner.mainActivity)) {
            MainActivity.showChatBadge(owner.mainActivity)
        }
        ComHelper.saveEMMessageInfos(true, messages)
    }
}
