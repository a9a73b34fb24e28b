/*
 * Bridges the complaint picker to the fragment: when a complaint is picked, its content and type
 * are forwarded with the three ids captured at construction.
 */
package com.yj.healing.meditation.ui.fragment

import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

/**
 * 举报提交回调监听器
 */
class ComplaintSubmitListener(
    private val fragment: BaseExperienceFragment<*>,
    private val experienceId: String,
    private val moodId: String,
    private val targetId: String,
) : ComplaintMoodFragment.OnComplaintListener {
    override fun onComplaintSelected(content: String, ucComplaintType: String) {
        // The stored ids go first, then the picked content and type.
        fragment.submitComplaint(experienceId, moodId, targetId, content, ucComplaintType)
    }
}
