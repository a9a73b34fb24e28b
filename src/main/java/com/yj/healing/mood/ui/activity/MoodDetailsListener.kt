/*
 * Implements EmptyCallback so that, on onDone, the host activity's presenter deletes a comment on
 * mMoodId using replyContent and the activity's openId.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.listener.EmptyCallback

class MoodDetailsListener(private val host : SendReplyClickListener ,private val replyContent : String)  : EmptyCallback {
    override fun onDone() {
        //openId为空时不提交
        val openId = host.activity.openId
        openId?.let {
            host.activity.presenter.deleteComment(host.activity.mMoodId,replyContent,it)
        }
    }

}
