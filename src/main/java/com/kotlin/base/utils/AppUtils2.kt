/*
 * App and device info helpers. The version and IP getters catch exceptions and return an empty
 * string. The alias functions and extensions lead back to getVersionName or getIpAddress.
 */
package com.kotlin.base.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 应用与设备信息：版本名、本机 IP、dp 转 px
 */
object AppUtils2 {

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            // A null versionName maps to an empty string, the same result as a failed lookup.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getAppVersion(context: Context): String = getVersionName(context)

    @JvmStatic
    fun getAppVersionName(context: Context): String = getVersionName(context)

    @JvmStatic
    fun getVersion(context: Context): String = getVersionName(context)

    /**
     * 本机的 IPv4 地址（Wi-Fi 或移动网络），没有网络时为空串
     */
    @JvmStatic
    fun getIpAddress(context: Context): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // so with several networks that order decides which one is used. IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun getIp(context: Context): String = getIpAddress(context)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val resources = context?.resources ?: Resources.getSystem()
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, giving 5 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}

typealias AppUtils = AppUtils2

typealias DeviceUtil = AppUtils2

fun Context.getIpAddress(): String = AppUtils2.getIpAddress(this)

fun Context.getVersionName(): String = AppUtils2.getVersionName(this)
