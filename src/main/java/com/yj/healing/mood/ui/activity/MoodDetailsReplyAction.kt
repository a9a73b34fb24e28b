/*
 * Opens the item menu for the mood itself, passing the mood id as both item and mood id, with type
 * 0. If no user id is stored, it posts MainPhoneEvent instead.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.UserPrefsHelper
import org.greenrobot.eventbus.EventBus

internal class MoodDetailsReplyAction(private val activity: MoodDetailsActivity) : () -> Unit {
    override fun invoke() {
        val userId = UserPrefsHelper.getUserId()
        if (userId.isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
        } else activity.userId?.let { activity.handleItemMore(it, activity.mMoodId, 0, activity.mMoodId) }
    }
}
