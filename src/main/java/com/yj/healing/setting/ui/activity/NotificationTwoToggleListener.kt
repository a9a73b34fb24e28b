/*
 * On a tap, asks the presenter to flip notice type "2", passing toggleValue of the negated isTwoOn
 * state.
 */
package com.yj.healing.setting.ui.activity

import com.yj.healing.widgets.NotificationItemTextView

/**
 * 具体通知2的开关切换监听
 */
class NotificationTwoToggleListener(private val activity:NotificationActivity) : NotificationItemTextView.SwitchTouchDownListener{
    override fun onSwitchTouchDown() {
        activity.presenter.openNotices("2",NotificationActivity.toggleValue(activity,!NotificationActivity.isTwoOn(activity)))
    }
}
