/*
 * On a tap, sends openNotices("3", ...) with toggleValue of the negated isThreeOn, so a switch
 * that is off asks to be turned on.
 */
package com.yj.healing.setting.ui.activity

import com.yj.healing.widgets.NotificationItemTextView

/**
 * 具体通知3的开关切换监听
 */
class NotificationThreeToggleListener (private val activity:NotificationActivity) : NotificationItemTextView.SwitchTouchDownListener{
    override fun onSwitchTouchDown() {
        activity.presenter.openNotices("3",NotificationActivity.toggleValue(activity,!NotificationActivity.isThreeOn(activity)))
    }
}
