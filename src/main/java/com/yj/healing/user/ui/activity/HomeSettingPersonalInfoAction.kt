/*
 * When invoked, it posts a UVCountEvent on the default EventBus and then starts PersonalActivity.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 个人中心 - 个人信息点击处理。
 */
internal class HomeSettingPersonalInfoAction(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        activity.run {
            EventBus.getDefault().post(UVCountEvent("personal_center_info", "我的-个人信息"))
            // The empty array means PersonalActivity gets no intent extras.
            AnkoInternals.internalStartActivity(activity, PersonalActivity::class.java, arrayOf())
        }
    }
}
