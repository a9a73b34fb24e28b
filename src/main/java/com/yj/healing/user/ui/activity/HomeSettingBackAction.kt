/*
 * Callable that forwards each invocation to HomeSettingActivity.onBackPressed.
 */
package com.yj.healing.user.ui.activity

/**
 * 个人中心 - 返回处理。
 */
internal class HomeSettingBackAction(private val activity: HomeSettingActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
