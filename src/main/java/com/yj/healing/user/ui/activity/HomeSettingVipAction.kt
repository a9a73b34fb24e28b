/*
 * When invoked, it posts a UVCountEvent on the default EventBus and then opens PayMainActivity.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.pay.ui.activity.PayMainActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 个人中心 - 开通 VIP 点击处理。
 */
internal class HomeSettingVipAction(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        activity.run {
            EventBus.getDefault().post(UVCountEvent("personal_center_vip", "我的-开通vip"))
            // The empty array means PayMainActivity is started with no intent extras, after the
            // event has been posted.
            AnkoInternals.internalStartActivity(activity, PayMainActivity::class.java, arrayOf())
        }
    }
}
