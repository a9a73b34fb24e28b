/*
 * Runs on the UI thread after the one-click auth SDK reports a token failure. It logs the raw
 * message, parses it as JSON into TokenRet, and hands the result to
 * MainActivity.dispatchTokenResult.
 */
package com.yj.healing.main.ui.activity

import android.util.Log
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.model.TokenRet

internal class TokenFailedRunnable(private val listener: TokenListener, private val message: String) : Runnable {

    override fun run() {
        Log.e("PhoneNumberActivity", "onTokenFailed:$message")
        var ret: TokenRet?
        try {
            ret = JSON.parseObject(message, TokenRet::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            ret = null
        }

        // A message that fails to parse is only printed and dropped, so the activity gets no
        // callback for it.
        if (ret != null) {
            listener.activity.dispatchTokenResult(ret)
        }
    }
}
