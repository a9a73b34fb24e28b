/*
 * Calls the activity's own onBackPressed, so the button does what the system back key does.
 */
package com.yj.healing.setting.ui.activity

import android.view.View

/**
 * 指纹解锁界面返回按钮点击事件
 */
class BackClickListener(private val activity: FingerprintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
