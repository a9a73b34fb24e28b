/*
 * Answers whether the add-mood form may be published by asking the activity to validate its
 * content.
 */
package com.yj.healing.mood.ui.activity

internal class CanPublishCheck(private val activity: AddMoodActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.isContentValid()
    }
}
