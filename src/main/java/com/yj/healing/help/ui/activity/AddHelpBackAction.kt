/*
 * Back action for AddHelpActivity that runs the activity's normal back handling.
 */
package com.yj.healing.help.ui.activity

/**
 * AddHelpActivity 返回键点击事件
 */
class AddHelpBackAction(
        //所依赖的上下文
        private val activity: AddHelpActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
