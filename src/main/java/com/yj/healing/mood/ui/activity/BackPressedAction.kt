/*
 * Adapts MoodListActivity's onBackPressed into a no-argument function so it can be passed as a
 * callback.
 */
package com.yj.healing.mood.ui.activity

internal class BackPressedAction(private val activity: MoodListActivity) : () -> Unit{
    override fun invoke() {
        callOnBackPressed()
    }

    private fun callOnBackPressed() {
        activity.onBackPressed()
    }


}
