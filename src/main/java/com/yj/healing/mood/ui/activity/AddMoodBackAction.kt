/*
 * Forwards a back-button click to the add-mood screen's own back handling.
 */
package com.yj.healing.mood.ui.activity

internal class AddMoodBackAction(private val activity: AddMoodActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
