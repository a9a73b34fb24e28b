/*
 * Runs as a no-argument action on the homepage. If the is_show_goto extra is present, it just
 * closes the homepage. Otherwise it asks ComHelper for the self status and passes a
 * ChatStartCallback that opens the chat.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.helper.ComHelper

internal class HomepageStatusAction(val activity: HomepageActivity) : () -> Unit {
    override fun invoke() {
        handleSelfStatus()
    }

    fun handleSelfStatus() {
        if (activity.getIntent().hasExtra("is_show_goto")) {
            activity.finish()
        } else {
            // Without loaded user info, nothing happens.
            val info = activity.userInfo ?: return
            ComHelper.getSelfStatus(activity, activity, activity, ChatStartCallback(info, this))
        }
    }
}
