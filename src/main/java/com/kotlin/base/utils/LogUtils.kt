/*
 * Debug logs: d and the one-argument log use the tag "LogUtils", and the two-argument log uses the
 * caller's tag.
 */
package com.kotlin.base.utils

import android.util.Log

/**
 * 调试日志
 */
object LogUtils {
    private const val TAG = "LogUtils"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
