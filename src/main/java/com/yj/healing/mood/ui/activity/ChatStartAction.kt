/*
 * Callback whose onDone starts a chat with the author of the captured mood, passing the author's
 * user id, name, avatar and openId.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.mood.mvp.model.bean.MoodInfo

/**
 * 聊天回调
 */
class ChatStartAction(private val itemListener: MoodItemClickListener, private val mood: MoodInfo) : EmptyCallback {
    override fun onDone() {
        ComHelper.startChatActivity(itemListener.activity, mood.mUserId, mood.username, mood.avatar, mood.openId)
    }
}
