/*
 * Delayed task posted by ChatRefreshListener that asks the activity to load more messages.
 */
package com.yj.healing.chat.ui.activity

class ReloadMessagesRunnable (val outer: ChatRefreshListener) : Runnable {
    override fun run() {
        ChatActivity.loadMoreMessages(outer.activity)
    }
}
