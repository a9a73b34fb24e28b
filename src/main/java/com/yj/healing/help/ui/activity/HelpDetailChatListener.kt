/*
 * On onDone, opens a chat with the help's poster using the activity's pUserId, username and
 * avatar, which must all be non-null by then or the call throws.
 */
package com.yj.healing.help.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback

class HelpDetailChatListener(
    private val openId: String,
    private val activity: HelpDetailActivity
) : EmptyCallback {

    override fun onDone() {
        ComHelper.startChatActivity(activity, activity.pUserId!!, activity.username!!, activity.avatar!!, openId)
    }
}
