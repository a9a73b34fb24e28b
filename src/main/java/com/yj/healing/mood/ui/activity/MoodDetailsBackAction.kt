/*
 * Forwards a back-button click to the details screen's own back handling.
 */
package com.yj.healing.mood.ui.activity

internal class MoodDetailsBackAction(private val activity: MoodDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
