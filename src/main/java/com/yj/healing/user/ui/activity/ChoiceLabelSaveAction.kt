/*
 * Callable that submits labels through the activity's static helper, with type "2" and both other
 * arguments null.
 */
package com.yj.healing.user.ui.activity

internal class ChoiceLabelSaveAction(private val activity: ChoiceLabelActivity) : () -> Unit {
    override fun invoke() = save()

    fun save() {
        ChoiceLabelActivity.submitLabelsFromOutside(activity, null, null, "2")
    }
}
