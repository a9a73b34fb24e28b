package com.yj.healing.mindfulness.ui.activity

import com.umeng.analytics.MobclickAgent
import com.yj.healing.helper.Utils

internal class OpenListAction(private val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        openList()
    }

    private fun openList() {
        MobclickAgent.onEvent(activity, "event_btn_mindfulness_list")
        // The list message is posted only when Utils.isClickAllowed() returns true, but the analytics
        // event above is logged on every tap.
        if (Utils.isClickAllowed()) {
            activity.handler.sendEmptyMessage(activity.openListMsg)
        }
    }
}
