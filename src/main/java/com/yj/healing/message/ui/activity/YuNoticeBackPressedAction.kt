/*
 * Exposes the notice activity's back press as a no-argument function.
 */
package com.yj.healing.message.ui.activity

internal class YuNoticeBackPressedAction(private val activity: YuNoticeActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
