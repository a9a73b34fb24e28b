/*
 * Runs as an EmptyCallback for the newer experience list, opening the chat screen with the item
 * author's id, name, avatar and openId.
 */
package com.yj.healing.meditation.ui.fragment

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

class ExperienceNewChatStarter internal constructor(private val listener: ExperienceNewItemClickListener, private val item: MeditationSentimentInfo) : EmptyCallback {

    override fun onDone() {
        ComHelper.startChatActivity(listener.fragment.context!!, item.userId, item.username, item.avatar, item.openId)//聊天界面
    }
}
