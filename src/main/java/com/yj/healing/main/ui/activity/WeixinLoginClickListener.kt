/*
 * Handles the WeChat button on the one-click auth page. It sets isBindRequired to true, where the
 * plain login button clears it, then starts a WeChat login through UtilsUmeng, passing
 * mTokenHandler.
 */
package com.yj.healing.main.ui.activity

import android.content.Context
import com.mobile.auth.gatewayauth.CustomInterface
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yj.healing.helper.UtilsUmeng

internal class WeixinLoginClickListener(private val activity: MainActivity) : CustomInterface {
    override fun onClick(context: Context) {
        activity.isBindRequired = true
        UtilsUmeng.Login(activity, activity.applicationContext, SHARE_MEDIA.WEIXIN, activity.mTokenHandler)
    }
}
