package com.yj.healing.main.ui.activity

import com.umeng.analytics.MobclickAgent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import org.greenrobot.eventbus.EventBus

internal class PlayAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    /**
     * Not gated by isClickAllowed, so every tap logs both events and calls launchRecordMusic again.
     */
    private fun handleClick() {
        MobclickAgent.onEvent(activity, "event_btn_index_go_play")
        EventBus.getDefault().post(UVCountEvent("home_play", "首页播放"))
        activity.launchRecordMusic()
    }
}
