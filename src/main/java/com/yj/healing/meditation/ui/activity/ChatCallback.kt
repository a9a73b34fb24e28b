/*
 * When onDone fires, opens a chat with a comment row's author by passing its user id, name, avatar
 * and openId to ComHelper.startChatActivity.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

class ChatCallback(
    private val owner: CommentItemClickListener,
    private val info: MeditationSentimentInfo
): EmptyCallback {
    override fun onDone() {
        ComHelper.startChatActivity(
            owner.activity,
            info.userId,
            info.username,
            info.avatar,
            info.openId
        )
    }
}
