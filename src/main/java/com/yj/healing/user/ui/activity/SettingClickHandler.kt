package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.setting.ui.activity.SettingActivity
import navigation.common.activity.internals.ActivityNavigator
import org.greenrobot.eventbus.EventBus

/**
 * 用户首页：更多设置页
 */
internal class SettingClickHandler(private val activity: HomeSettingActivity) : () -> Unit {

    /**
     * Used as a plain click lambda; delegates so both entry points post the same event.
     */
    override fun invoke() {
        openSettingPage()
    }

    fun openSettingPage() {
        // One usage-count event is posted per tap, before the settings page is launched.
        EventBus.getDefault().c(UVCountEvent("personal_center_set", "我的-更多设置"))
        ActivityNavigator.startActivity(activity, SettingActivity::class.java, emptyArray())
    }

}
