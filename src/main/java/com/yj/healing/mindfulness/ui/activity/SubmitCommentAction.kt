/*
 * Reads the comment input and, when it has text, posts it through PostCommentCallback after the
 * self-status check.
 */
package com.yj.healing.mindfulness.ui.activity

import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.helper.ComHelper

internal class SubmitCommentAction(val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        submitComment()
    }

    private fun submitComment() {
        val editText = activity.findViewById<EditText>(R.id.act_mind_detail_et_input)
        val content = editText.text.toString()
        // Only a zero-length string is rejected here. Text made only of whitespace is still sent.
        if (content.isEmpty()) {
            activity.showMessage(R.string.help_replay_content_empty_hint)
        } else {
            ComHelper
                    .getSelfStatus(activity, activity, activity,
                            PostCommentCallback(this, content))
        }
    }
}
