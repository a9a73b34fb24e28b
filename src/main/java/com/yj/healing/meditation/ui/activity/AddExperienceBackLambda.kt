/*
 * Closes the add-experience screen by routing to the activity's own back handling, so any back
 * logic there still runs.
 */
package com.yj.healing.meditation.ui.activity

internal class AddExperienceBackLambda(val activity: AddExperienceActivity) : () -> Unit{
    override fun invoke() {
        activity.onBackPressed()
    }
}
