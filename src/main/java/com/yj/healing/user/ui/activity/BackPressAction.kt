/*
 * Lets a click action trigger HomepageActivity's back press as a plain no-argument function.
 */
package com.yj.healing.user.ui.activity

internal class BackPressAction(private val activity: HomepageActivity) : () -> Unit {
    override fun invoke() {
        goBack()
    }

    fun goBack() {
        activity.onBackPressed()
    }
}
