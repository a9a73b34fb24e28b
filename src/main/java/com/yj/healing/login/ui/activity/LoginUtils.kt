/*
 * Login helpers: one asks the phone-number authentication helper whether its environment is
 * usable, the other converts dp to pixels.
 */
package com.yj.healing.login.ui.activity

import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

object LoginUtils {
    fun isEnvAvailable(helper: PhoneNumberAuthHelper?): Boolean {
        return helper!!.checkEnvAvailable()
    }
    
    fun dpToPx(context: Context, dip: Float): Int {
        var value = dip
        try {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before the truncating toInt rounds to nearest: 10dp at density 2.75 gives
            // 27.5 + 0.5 = 28.0, so 28 px.
            value = value * scale + 0.5f
        } catch (e: Exception) {
        }
        return value.toInt()
    }
}
