/*
 * dpToPx and dip2px both go through AppUtils2.dp2px, so a null context uses system resources.
 * Screen size comes from the given context's display metrics.
 */
package com.kotlin.base.utils

import android.content.Context

/**
 * 尺寸换算与屏幕宽高
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = AppUtils2.dp2px(context, dp)

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int = AppUtils2.dp2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
