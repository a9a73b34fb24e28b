/*
 * Once the self-status check finishes, opens a chat with the row's user, passing their userId,
 * username, avatar and openId.
 */
package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

class StartChatCallback(private val holder: ExperienceItemClickListener, private val info: MeditationSentimentInfo)
        : EmptyCallback {
    override fun onDone() {
        ComHelper.startChatActivity(holder
                .activity, info.userId, info.username, info.avatar, info.openId)
    }
}
