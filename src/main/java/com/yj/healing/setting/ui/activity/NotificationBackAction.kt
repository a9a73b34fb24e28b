/*
 * Invokable click handler that takes the notification screen back through its onBackPressed.
 */
package com.yj.healing.setting.ui.activity

/**
 * 返回键的点击事件
 */
class NotificationBackAction(private val activity:NotificationActivity) : (()->Unit){
    override fun invoke() {
        doAction()
    }

    private fun doAction(){
        activity.onBackPressed()
    }
}
