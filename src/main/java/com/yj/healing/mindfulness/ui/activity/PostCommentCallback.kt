package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.listener.EmptyCallback

/**
 * Runs after the self-status check calls back. It posts the comment with the record count sent as a
 * string, so 90 becomes "90".
 */
internal class PostCommentCallback(private val submitter: SubmitCommentAction, private val content: String) : EmptyCallback {

    override fun onDone() {
        val activity = submitter.activity
        activity.presenter.pushExperience(
                activity.meditationId,
                content,
                "" + activity.playState,
                activity.meditationTitle)
    }
}
