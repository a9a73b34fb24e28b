/*
 * The whole string must match: 1, then 3–9, then nine digits. A "12" prefix fails.
 */
package com.kotlin.base.utils

/**
 * 手机号码校验（中国大陆 11 位手机号）
 */
object PhoneUtils {
    private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")

    @JvmStatic
    fun isValidPhone(phone: String): Boolean = PHONE_REGEX.matches(phone)
}
