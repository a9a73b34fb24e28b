/*
 * Callable that sends the choose-label screen back by calling its activity's back-press handling.
 */
package com.yj.healing.user.ui.activity

internal class ChoiceLabelBackAction(private val activity: ChoiceLabelActivity) : () -> Unit {
    override fun invoke() = goBack()

    fun goBack() {
        activity.onBackPressed()
    }
}
