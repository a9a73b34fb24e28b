/*
 * Callable that forwards each invocation to EnergyActivity.onBackPressed.
 */
package com.yj.healing.user.ui.activity

/**
 * 能量面板 - 返回处理。
 */
internal class EnergyActivityBackAction(private val activity: EnergyActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
