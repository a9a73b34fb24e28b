package com.kotlin.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point

/**
 * 状态栏高度（系统的 status_bar_height）
 */
object StatusBarUtils {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}

/**
 * 导航栏高度（系统的 navigation_bar_height）
 */
fun Activity.getNavigationBarHeight(): Int {
    val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
}

/**
 * 导航栏是否显示：屏幕实际尺寸大于可用尺寸
 */
fun Activity.isNavigationBarShow(): Boolean {
    val size = Point()
    val realSize = Point()
    windowManager.defaultDisplay.getSize(size)
    windowManager.defaultDisplay.getRealSize(realSize)
    return realSize.y != size.y || realSize.x != size.x
}
