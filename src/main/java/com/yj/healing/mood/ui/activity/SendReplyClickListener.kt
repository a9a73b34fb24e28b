/*
 * Handles the send-reply click on the mood details screen. With no stored user id it posts
 * MainPhoneEvent and stops, and empty input shows a toast. Otherwise ComHelper.getSelfStatus runs
 * with a MoodDetailsListener carrying the typed text.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import android.widget.EditText

import com.yj.healing.R
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper

import org.greenrobot.eventbus.EventBus

class SendReplyClickListener(val activity: MoodDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
            return
        }
        val inputView = activity.findViewById<EditText>(R.id.act_mood_detail_et_input)
        val content = inputView.text.toString()
        // Whitespace-only input passes this check.
        if (content.length == 0) {
            activity.showToast(R.string.help_replay_content_empty_hint)
            return
        }
        ComHelper.getSelfStatus(activity, activity, activity, MoodDetailsListener(this, content))
    }
}
