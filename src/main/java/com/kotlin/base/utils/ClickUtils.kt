/*
 * One shared timestamp, so any accepted click blocks every caller for a second.
 */
package com.kotlin.base.utils

import android.os.SystemClock

/**
 * 防止重复点击
 */
object ClickUtils {
    private const val MIN_CLICK_INTERVAL = 1000L

    /**
     * Starts at -1000 so the first call passes. For example, calls at 5000 ms then 5400 ms: the
     * second returns true.
     */
    private var lastClickTime = -MIN_CLICK_INTERVAL

    /**
     * 距上一次有效点击不足 1 秒时返回 true（应忽略本次点击）
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
