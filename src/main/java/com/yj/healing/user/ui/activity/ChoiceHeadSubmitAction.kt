/*
 * Callable that submits the avatar through the presenter. The avatar comes from the activity's
 * mAvatar, the type is "1", and every other field is null.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.helper.UserPrefsHelper

internal class ChoiceHeadSubmitAction(private val activity: ChoiceHeadActivity) : () -> Unit {
    override fun invoke() = submit()

    fun submit() {
        activity.getPresenter().updateUserInfo(UserPrefsHelper.getUserId()!!, null, activity.mAvatar, null, "1", null, null)
    }
}
