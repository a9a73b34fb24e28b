/*
 * On a tap, asks the presenter to set notice type "1" to the opposite of its current state; for
 * example, on gives toggleValue(activity, false).
 */
package com.yj.healing.setting.ui.activity

import com.yj.healing.widgets.NotificationItemTextView

/**
 * 具体通知1的开关切换监听
 */
class NotificationOneToggleListener (private val activity:NotificationActivity) : NotificationItemTextView.SwitchTouchDownListener{
    override fun onSwitchTouchDown() {
        activity.presenter.openNotices("1",NotificationActivity.toggleValue(activity,!NotificationActivity.isOneOn(activity)))
    }
}
