/*
 * Holds the mood, user and open ids captured when the complaint picker opened. It submits them
 * together with the chosen complaint text and type.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

class MoodDetailsComplaintListener(private val activity: BaseMoodDetailsActivity<*>, private val moodId: String, private val userId: String, private val openId: String) : ComplaintMoodFragment.OnComplaintListener {
    override fun onComplaintSelected(content: String, ucComplaintType: String) {
        activity.submitComplaint(moodId, userId, openId, content, ucComplaintType)
    }
}
