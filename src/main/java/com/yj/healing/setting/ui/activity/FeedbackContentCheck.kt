/*
 * Tells whether the feedback box holds any text: it is true for any non-empty string, so spaces
 * alone already count as content.
 */
package com.yj.healing.setting.ui.activity

import android.widget.EditText
import com.yj.healing.R

/**
 * 意见反馈界面内容检查
 */
class FeedbackContentCheck(private val activity: FeedbackActivity) : (() -> Boolean){
    override fun invoke() = hasContent()

    private fun hasContent():Boolean{
        return activity.findViewById<EditText>(R.id.act_feedback_et_content).text.toString().isNotEmpty()
    }
}
