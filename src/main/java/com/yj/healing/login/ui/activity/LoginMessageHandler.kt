/*
 * Starts a third-party login through the activity's presenter whenever a message with what equal
 * to 3 arrives, passing the openid and unionid read from MMKV storage. The no-argument Handler
 * constructor ties it to the looper of the creating thread. A null message yields a null what,
 * which fails the comparison, so it is ignored like any other code.
 */
package com.yj.healing.login.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.kotlin.base.utils.MmkvUtil

@SuppressLint("HandlerLeak")
class LoginMessageHandler(private val activity: LoginActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg?.what == 3) {
            val presenter = activity.presenter
            val openId = MmkvUtil.getInstance().getString("openid")
            val unionId = MmkvUtil.getInstance().getString("unionid")
            presenter.thirdPartyLogin("", "1", openId, unionId, "1")
        }
    }
}
