/*
 * Callable that sends the choose-head screen back by calling its activity's back-press handling.
 */
package com.yj.healing.user.ui.activity

internal class ChoiceHeadBackAction(private val activity: ChoiceHeadActivity) : () -> Unit {
    override fun invoke() = goBack()

    fun goBack() {
        activity.onBackPressed()
    }
}
