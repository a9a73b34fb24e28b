/*
 * Function object that forwards each call to the activity's onBackPressed.
 */
package com.yj.healing.mindfulness.ui.activity

internal class BackPressedAction(private val activity: MindfulnessMainActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
