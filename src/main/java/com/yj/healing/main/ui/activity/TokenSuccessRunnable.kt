/*
 * Success counterpart of TokenFailedRunnable: parses the JSON message into TokenRet on the UI
 * thread and passes it to dispatchTokenResult.
 */
package com.yj.healing.main.ui.activity

import android.util.Log
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.model.TokenRet

internal class TokenSuccessRunnable(private val listener: TokenListener, private val message: String) : Runnable {

    override fun run() {
        Log.e("PhoneNumberActivity", "onTokenSuccess")
        var ret: TokenRet?
        try {
            ret = JSON.parseObject(message, TokenRet::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            ret = null
        }

        // Both outcomes reach the same method with only the TokenRet, so its contents alone tell
        // them apart. An unparsable message is dropped.
        if (ret != null) {
            listener.activity.dispatchTokenResult(ret)
        }
    }
}
