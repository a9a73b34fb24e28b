/*
 * Invokable click handler that takes the About screen back through its onBackPressed.
 */
package com.yj.healing.setting.ui.activity

/**
 * 关于我们界面返回按钮点击事件
 */
class AboutBackAction(private val activity:AboutActivity) : (()->Unit){
    override fun invoke() {
        doAction()
    }

    private fun doAction(){
        activity.onBackPressed()
    }
}
