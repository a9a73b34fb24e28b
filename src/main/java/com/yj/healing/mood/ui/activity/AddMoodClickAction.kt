/*
 * Click action for the list's add button. If the stored user id is null or empty, it only posts a
 * MainPhoneEvent on the EventBus. Otherwise it hands an OpenAddMoodListener wrapping this action
 * to ComHelper.getSelfStatus.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper

/**
 * 添加动态点击回调
 */
internal class AddMoodClickAction(val activity: MoodListActivity) : () -> Unit {
    override fun invoke() {
        openAddMood()
    }

    private fun openAddMood() {
        if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
            //未登录
            org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
        } else {
            ComHelper.getSelfStatus(activity, activity, activity, OpenAddMoodListener(this));
        }
    }

}
