/*
 * Asks ConnectivityManager for the active network on every call; nothing is cached.
 */
package com.kotlin.base.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态
 */
object NetworkUtils {

    /**
     * Returns the object itself, for callers that use NetworkUtils.instance.
     */
    val instance: NetworkUtils
        get() = this

    /**
     * 无需准备：每次都向 ConnectivityManager 查询当前网络
     */
    fun init() {
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
