package com.yj.healing.setting.ui.activity

import com.yj.healing.widgets.NotificationItemTextView

/**
 * 通知一级开关切换监听
 */
class NotificationItemListener(private val activity:NotificationActivity) : NotificationItemTextView.SwitchTouchDownListener{
    override fun onSwitchTouchDown() {
        // While the master switch is off (every type off), a tap turns every type on; while it is
        // on, every type off.
        if (!NotificationActivity.isAllOn(activity)){
            NotificationActivity.enableAll(activity)
        }else{
            NotificationActivity.disableAll(activity)
        }
    }
}
