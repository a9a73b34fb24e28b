/*
 * When invoked, it posts a UVCountEvent on the default EventBus and then opens HomepageActivity
 * for the current user.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.UserPrefsHelper
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 个人中心 - 动态主页点击处理。
 */
internal class HomeSettingHomepageAction(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        activity.run {
            // The post comes before the launch, so it has already happened even if starting the
            // activity fails.
            EventBus.getDefault().post(UVCountEvent("personal_center_home", "我的-动态主页"))
            AnkoInternals.internalStartActivity(
                activity,
                HomepageActivity::class.java,
                arrayOf("homepage_user_id" to UserPrefsHelper.userId)
            )
        }
    }
}
