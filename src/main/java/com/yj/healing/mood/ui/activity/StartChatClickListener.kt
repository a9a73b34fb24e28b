/*
 * When done, it opens a chat with the comment's author, using the host listener's activity and the
 * comment's user id, name, avatar and open id.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.helper.ComHelper
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

class StartChatClickListener(private val chatHost: CommentItemClickListener, private val comment: MoodCommentInfo) : EmptyCallback {
    override fun onDone() {
        ComHelper.startChatActivity(chatHost.activity, comment.userId, comment.username, comment.avatar, comment.openId)
    }
}
