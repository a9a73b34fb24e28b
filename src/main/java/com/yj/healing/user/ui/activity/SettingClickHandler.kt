/*
 * Opens the more-settings page from HomeSettingActivity. When invoked as a click callback, it
 * posts a UVCountEvent with its fixed key and label on the default EventBus, then starts
 * SettingActivity without extras.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.setting.ui.activity.SettingActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 用户首页：更多设置页
 */
internal class SettingClickHandler(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        openSettingPage()
    }

    fun openSettingPage() {
        EventBus.getDefault().post(UVCountEvent("personal_center_set", "我的-更多设置"))
        AnkoInternals.internalStartActivity(activity, SettingActivity::class.java, emptyArray())
    }

}
