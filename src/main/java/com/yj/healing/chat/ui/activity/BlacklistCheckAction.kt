/*
 * Runs on the UI thread once the blacklist has been fetched, and either shows the unblock dialog
 * or sends the pending text.
 */
package com.yj.healing.chat.ui.activity

import kotlin.jvm.internal.Ref

class BlacklistCheckAction(val outer: BlacklistFetchAction,val blacklistRef:Ref.ObjectRef<List<String>>) : (ChatInputMenuListener)->Unit{
    override fun invoke(listener: ChatInputMenuListener) {
        val activity=outer.listener.activity
        // If the open chat's openId is on the blacklist, nothing is sent; an empty list always
        // falls through to sending.
        if (blacklistRef.element.contains(ChatActivity.getOpenId(activity))) {
            activity.showUnblockDialog(activity)
        } else {
            // userId holds the text passed to onSendMessage; a null value sends nothing.
            outer.userId?.let { ChatActivity.sendTextMessage(activity, it) }
        }
    }
}
