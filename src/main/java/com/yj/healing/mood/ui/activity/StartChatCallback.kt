/*
 * Once the user's own status is confirmed, opens the chat screen toward the captured target. It
 * needs the activity's userId, username and avatar to be non-null by then.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback

internal class StartChatCallback(private val targetUserId: String, private val owner: MoodDetailsChatAction) : EmptyCallback {
    override fun onDone() {
        val activity = owner.activity
        ComHelper.startChatActivity(activity, activity.userId!!, activity.username!!, activity.avatar!!, targetUserId)
    }
}
