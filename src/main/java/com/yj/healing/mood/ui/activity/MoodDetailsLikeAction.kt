/*
 * Sends publishComment with "0" for the current mood. If no user id is stored, it posts
 * MainPhoneEvent instead.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.UserPrefsHelper
import org.greenrobot.eventbus.EventBus

internal class MoodDetailsLikeAction(private val activity: MoodDetailsActivity) : () -> Unit {
    override fun invoke() {
        val userId = UserPrefsHelper.getUserId()
        if (userId.isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
        } else {
            // The call is skipped silently while the mood's openId is still null.
            activity.openId?.let { activity.mPresenter.publishComment("0", activity.mMoodId, it) }
        }
    }
}
