/*
 * Starts a chat with the mood's author. If no user id is stored, it posts MainPhoneEvent instead.
 * Nothing happens when the author's openId equals the current user's.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import org.greenrobot.eventbus.EventBus

internal class MoodDetailsChatAction(val activity: MoodDetailsActivity) : () -> Unit {
    override fun invoke() {
        val userId = UserPrefsHelper.getUserId()
        if (userId.isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
        } else if (activity.openId != UserPrefsHelper.getUserOpenId()) {
            // The chat opens only after ComHelper reports the user's own status through
            // StartChatCallback. A null openId skips this step.
            activity.openId?.let { ComHelper.getSelfStatus(activity, activity, activity, StartChatCallback(it, this)) }
        }
    }
}
