/*
 * On onDone, calls the presenter's likeMood with the current mood's mId, the text captured at
 * click time and the mood's openId.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.listener.EmptyCallback

class ReplyConfirmListener internal constructor(private val parent: SendCommentClickListener,
                           private val content: String) : EmptyCallback {
    override fun onDone() {
        parent.activity.presenter
                .likeMood(parent.activity.info.mId,
                        content, parent.activity.info.openId)
    }

}
