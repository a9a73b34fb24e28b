package com.yj.healing.setting.ui.activity

import com.yj.healing.widgets.NotificationItemTextView

/**
 * 通知一级开关切换监听
 */
class NotificationItemListener(private val activity:NotificationActivity) : NotificationItemTextView.SwitchTouchDownListener{
    override fun onSwitchTouchDown() {
        // When only some switches are on, the master switch turns all of them on; only an all-on
        // state turns them off.
        if (!NotificationActivity.isAllOn(activity)){
            NotificationActivity.enableAll(activity)
        }else{
            NotificationActivity.disableAll(activity)
        }
    }
}
