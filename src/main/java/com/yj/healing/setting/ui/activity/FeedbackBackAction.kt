/*
 * Invokable click handler that takes the feedback screen back through its onBackPressed.
 */
package com.yj.healing.setting.ui.activity

/**
 * 意见反馈界面的返回按钮点击事件
 */
class FeedbackBackAction(private val activity: FeedbackActivity) : (() -> Unit){
    override fun invoke() {
        doAction()
    }

    private fun doAction(){
        activity.onBackPressed()
    }
}
