/*
 * Opens the energy page from HomeSettingActivity. When invoked as a click callback, it posts a
 * UVCountEvent on the default EventBus and then starts EnergyActivity without extras.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 用户首页：能量
 */
internal class EnergyClickHandler(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        openEnergyPage()
    }

    fun openEnergyPage() {
        EventBus.getDefault().post(UVCountEvent("personal_center_energy", "我的-能量积累"))
        AnkoInternals.internalStartActivity(activity, EnergyActivity::class.java, emptyArray())
    }

}
