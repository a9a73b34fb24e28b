/*
 * Reacts to taps on chat message items. Avatar taps open a homepage, resend taps send a failed
 * message again, and messages in progress get the activity's send callback. Long clicks do
 * nothing, and bubble clicks return true without acting.
 */
package com.yj.healing.chat.ui.activity

import com.aimiguo.chatlibrary.listener.MessageItemClickListener
import com.hyphenate.chat.EMMessage
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.ui.activity.HomepageActivity
import org.jetbrains.anko.startActivity

class ChatEventListener(val activity: ChatActivity) : MessageItemClickListener{

    override fun onAvatarLongClick(openId: String?) {

    }

    override fun onMessageInProgress(message: EMMessage?) {
        // Gives the activity's send callback this message's status changes.
        message?.setMessageStatusCallback(ChatActivity.getSendCallback(activity))
    }



    override fun onBubbleClick(message: EMMessage?): Boolean {
        return true
    }

    override fun onAvatarClick(openId: String?) {
        // Tapping one's own avatar opens the homepage with the stored user id. Any other openId
        // opens the chat partner's homepage with is_show_goto set to true.
        when {
            openId == UserPrefsHelper.getUserOpenId() -> activity.startActivity<HomepageActivity>(
                "homepage_user_id" to UserPrefsHelper.getUserId()
            )
            else -> activity.startActivity<HomepageActivity>(
                "homepage_user_id" to ChatActivity.getUserId(activity),
                "is_show_goto" to true
            )
        }
    }

    override fun onResendClick(message: EMMessage?): Boolean {
        if (message != null) {
            // Resetting the status to CREATE lets sendMessage send the message again as a new
            // one.
            message.setStatus(EMMessage.Status.CREATE)
            ChatActivity.sendMessage(activity, message)
        }
        // true is returned even when message is null.
        return true
    }

    override fun onBubbleLongClick(message: EMMessage?) {
    }
}
