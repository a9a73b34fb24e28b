/*
 * Receives chat message batches from the SDK listener and posts each non-empty batch to
 * MainActivity's UI thread; null or empty batches are dropped there.
 */
package com.yj.healing.main.ui.activity

import com.aimiguo.chatlibrary.listener.SimpleMessageListener
import com.hyphenate.chat.EMMessage

class MessageListener(internal val mainActivity: MainActivity) : SimpleMessageListener() {
    override fun onMessageReceived(messages: MutableList<EMMessage>?) {
        if (messages == null || messages.isEmpty()) return
        mainActivity.runOnUiThread(MessageReceivedRunnable(this, messages))
    }
}
