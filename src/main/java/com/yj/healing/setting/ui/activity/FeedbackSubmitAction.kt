/*
 * On invoke, reads the feedback box text and passes it as is to the presenter's submitFeedback,
 * without checking it for emptiness.
 */
package com.yj.healing.setting.ui.activity

import android.widget.EditText
import com.yj.healing.R

/**
 * 意见反馈界面的提交按钮点击事件
 */
class FeedbackSubmitAction(private val activity:FeedbackActivity) : (()->Unit){

    override fun invoke() {
        doAction()
    }

    private fun doAction(){
        val content = activity.findViewById<EditText>(R.id.act_feedback_et_content).text.toString()
        activity.presenter.submitFeedback(content)
    }
}
