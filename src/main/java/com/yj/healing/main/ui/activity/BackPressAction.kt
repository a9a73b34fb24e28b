/*
 * Function object that hands a tap to StoryActivity's onBackPressed.
 */
package com.yj.healing.main.ui.activity

internal class BackPressAction(private val storyActivity: StoryActivity) : () -> Unit {
    override fun invoke() {
        goBack()
    }

    fun goBack() {
        storyActivity.onBackPressed()
    }
}
