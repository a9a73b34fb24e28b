/*
 * When its EmptyCallback completes, opens a chat with the given user through ComHelper, using the
 * activity held by the parent HomepageStatusAction.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.user.mvp.model.bean.UserInfo

internal class ChatStartCallback(
    private val info: UserInfo,
    private val parent: HomepageStatusAction,
) : EmptyCallback {
    override fun onDone() {
        ComHelper.startChatActivity(
            parent.activity,
            info.userId,
            info.username,
            info.avatar ?: "",
            info.openId
        )
    }
}
