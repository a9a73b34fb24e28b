package com.yj.healing.main.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.Utils
import i.c.a.c.a_2
import org.greenrobot.eventbus.EventBus

internal class IntroduceAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        // Only isFastClick gates this one. There is no login check, unlike the personal center and
        // message actions.
        if (Utils.isFastClick()) {
            EventBus.c().c(UVCountEvent("home_introduce", "首页-介绍"))
            a_2.b(activity, StoryActivity::class.java, emptyArray())
        }
    }
}
