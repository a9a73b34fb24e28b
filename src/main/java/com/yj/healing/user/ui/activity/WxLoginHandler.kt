/*
 * Receives messages posted during WeChat login. A message whose what is 3 makes the presenter
 * update the user with type "4", the stored user ID, and the openid and unionid read from SpUtils,
 * with every other field null. Any other message, including null, is ignored.
 */
package com.yj.healing.user.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.kotlin.base.utils.SpUtils
import com.yj.healing.helper.UserPrefsHelper

@SuppressLint("HandlerLeak")
class WxLoginHandler internal constructor(internal val activity: PersonalActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg?.what == 3) {
            activity.getPresenter().updateUserInfo(UserPrefsHelper.getUserId()!!, null, null, null, "4", SpUtils.getInstance().getString("openid"), SpUtils.getInstance().getString("unionid"))
        }
    }
}
