/*
 * No-argument callback that opens the complaint dialog, passing the chat user's id as both ids
 * together with the type value "2".
 */
package com.yj.healing.chat.ui.activity

class SendChatRequestAction(val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showComplaintDialog(ChatActivity.getUserId(activity), ChatActivity.getUserId(activity), "2")
    }
}
