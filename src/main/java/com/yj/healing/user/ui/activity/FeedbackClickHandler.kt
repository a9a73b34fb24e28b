/*
 * Opens the problem-feedback page from HomeSettingActivity. When invoked as a click callback, it
 * posts a UVCountEvent with its fixed key and label on the default EventBus, then starts
 * FeedbackActivity without extras.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.setting.ui.activity.FeedbackActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 用户首页：问题反馈
 */
internal class FeedbackClickHandler(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        openFeedbackPage()
    }

    fun openFeedbackPage() {
        EventBus.getDefault().post(UVCountEvent("personal_center_problem", "我的-问题反馈"))
        AnkoInternals.internalStartActivity(activity, FeedbackActivity::class.java, emptyArray())
    }

}
