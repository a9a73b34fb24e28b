/*
 * Drives the fingerprint-unlock SwitchButton itself: on the first touch of a gesture it flips the
 * switch, stores the new state under "is_set_fingerprint_unlock", and opens the check dialog only
 * when the switch has turned on.
 */
package com.yj.healing.setting.ui.activity

import android.view.MotionEvent
import android.view.View
import com.kotlin.base.utils.PrefsUtils
import com.kyleduo.switchbutton.SwitchButton
import com.yj.healing.widgets.FingerprintCheckDialog

/**
 * 指纹解锁开关：按下即切换并保存，打开时弹出指纹校对框
 */
class FingerprintSwitchTouchListener(private val activity: FingerprintActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val switch = v as SwitchButton
            switch.isChecked = !switch.isChecked
            PrefsUtils.getInstance().putBoolean("is_set_fingerprint_unlock", switch.isChecked)
            if (switch.isChecked) {
                FingerprintCheckDialog().show(activity.supportFragmentManager, "FingerprintCheckDialog")
            }
        }
        // Returning true for every event keeps the switch's own touch handling from running, so it
        // cannot toggle a second time or by dragging.
        return true
    }
}
