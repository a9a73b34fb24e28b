/*
 * Send button handler for the mood list input: an empty field shows a hint, and any other text
 * passes a self-status check before ReplyConfirmListener hands it to the presenter.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.helper.ComHelper

internal class SendCommentClickListener(val activity: MoodListActivity)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        val content = activity.findViewById<EditText>(
                R.id.act_mood_list_et_input).text.toString()
        // Only a zero-length string counts as empty; whitespace-only text is not trimmed and goes
        // on.
        if (content.isEmpty()) {
            activity.showMessage(R.string.help_replay_content_empty_hint)
        } else {
            ComHelper.getSelfStatus(activity, activity, activity,
                    ReplyConfirmListener(this, content))
        }
    }

}
