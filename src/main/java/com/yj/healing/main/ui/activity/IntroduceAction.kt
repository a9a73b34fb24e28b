package com.yj.healing.main.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.Utils
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

internal class IntroduceAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        // Only isClickAllowed gates this one. There is no login check, unlike the personal center and
        // message actions.
        if (Utils.isClickAllowed()) {
            EventBus.getDefault().post(UVCountEvent("home_introduce", "首页-介绍"))
            AnkoInternals.internalStartActivity(activity, StoryActivity::class.java, emptyArray())
        }
    }
}
