/*
 * Turns messages posted to it into login2 calls on MainActivity's presenter, picking the arguments
 * by the message's what value; any other value is ignored.
 */
package com.yj.healing.main.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.kotlin.base.utils.MmkvUtil

@SuppressLint("HandlerLeak")
class MainHandler(private val mainActivity: MainActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // Message 3 logs in with the stored openid and unionid
        when (msg?.what) {
            // The check code is read each time a message is handled and compared before 3, so this
            // branch wins if the code equals 3; a null login id makes the !! throw.
            MainActivity.getCheckCode(mainActivity) -> {
                val presenter = mainActivity.getPresenter()
                val phone = MainActivity.getLoginId(mainActivity)!!
                presenter.login2(phone, "3", "", "", "0")
            }
            3 -> {
                val presenter = mainActivity.getPresenter()
                val openId = MmkvUtil.getInstance().getString("openid")
                val unionid = MmkvUtil.getInstance().getString("unionid")
                presenter.login2("", "1", openId, unionid, "1")
            }
        }
    }
}
