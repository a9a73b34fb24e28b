/*
 * Callable with the same behaviour as ChoiceLabelSaveAction: it submits labels with type "2" and
 * both other arguments null.
 */
package com.yj.healing.user.ui.activity

internal class ChoiceLabelSaveAltAction(private val activity: ChoiceLabelActivity) : () -> Unit {
    override fun invoke() = save()

    fun save() {
        ChoiceLabelActivity.submitLabelsFromOutside(activity, null, null, "2")
    }
}
