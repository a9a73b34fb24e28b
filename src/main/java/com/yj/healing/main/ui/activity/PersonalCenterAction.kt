/*
 * Click handler for the home personal center entry, invoked as a function and gated by
 * Utils.isClickAllowed.
 */
package com.yj.healing.main.ui.activity

import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.user.ui.activity.HomeSettingActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

internal class PersonalCenterAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        // Proceeds only when Utils.isClickAllowed() returns true.
        if (Utils.isClickAllowed()) {
            // A null or empty stored user id posts MainPhoneEvent rather than opening the page,
            // and logs no UV count.
            if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                EventBus.getDefault().post(MainPhoneEvent())
            } else {
                EventBus.getDefault().post(UVCountEvent("home_personal_center", "首页-个人中心"))
                // Passes the current user id as the extra homepage_user_id. getUserId is read a
                // second time here rather than reusing the value checked above.
                AnkoInternals.internalStartActivity(
                    activity,
                    HomeSettingActivity::class.java,
                    arrayOf("homepage_user_id" to UserPrefsHelper.getUserId())
                )
            }
        }
    }
}
