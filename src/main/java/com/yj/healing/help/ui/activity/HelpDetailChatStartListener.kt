/*
 * On onDone, opens a chat with the author of one answer, taking user id, name, avatar and openId
 * from the ProblemAnswerInfo it was built with, and the activity from its parent listener.
 */
package com.yj.healing.help.ui.activity

import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback

class HelpDetailChatStartListener(
    private val parent: HelpDetailItemClickListener,
    private val info: ProblemAnswerInfo
) : EmptyCallback {

    override fun onDone() {
        ComHelper.startChatActivity(
            parent.activity,
            info.userId,
            info.username,
            info.avatar,
            info.openId
        )
    }
}
