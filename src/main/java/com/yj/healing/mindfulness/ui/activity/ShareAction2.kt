/*
 * On invoke, logs a share analytics event and asks the presenter to load share info for the
 * current item's mtId.
 */
package com.yj.healing.mindfulness.ui.activity

import com.umeng.analytics.MobclickAgent

internal class ShareAction2(private val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        share()
    }

    private fun share() {
        MobclickAgent.onEvent(activity, "event_btn_mindfulness_share")
        val presenter = activity.presenter
        presenter.loadShareInfo(activity.infoList.mtId)
    }
}
