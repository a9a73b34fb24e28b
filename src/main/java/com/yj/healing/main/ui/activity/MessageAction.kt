/*
 * Click handler for the home message entry, invoked as a function. Taps rejected by
 * Utils.isClickAllowed do nothing.
 */
package com.yj.healing.main.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.message.ui.activity.AppMsgActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

internal class MessageAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        if (Utils.isClickAllowed()) {
            // A null or empty stored user id posts MainPhoneEvent instead of opening messages.
            // Otherwise a UV count event is posted before AppMsgActivity starts.
            if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                EventBus.getDefault().post(MainPhoneEvent())
            } else {
                EventBus.getDefault().post(UVCountEvent("home_message", "首页-消息"))
                AnkoInternals.internalStartActivity(activity, AppMsgActivity::class.java, emptyArray())
            }
        }
    }
}
