/*
 * Forwards the chosen complaint reason and text to the detail activity's submitComplaint, together
 * with the user id, help id and type fixed when the listener was built.
 */
package com.yj.healing.help.ui.activity

import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

/**
 * 投诉提交监听
 */
class ComplaintSubmitListener(
        //所在的上下文
        private val activity: BaseHelpDetailActivity<*>,
        //被投诉者ID
        private val helpUserId: String,
        //被投诉的求助ID
        private val pId: String,
        //投诉类型
        private val type: String
) : ComplaintMoodFragment.OnComplaintListener {
    override fun onComplaintSelected(content: String, ucComplaintType: String) {
        activity.submitComplaint(helpUserId, pId, type, content, ucComplaintType)
    }
}
