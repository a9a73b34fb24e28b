package com.yj.healing.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.kotlin.base.utils.MmkvUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object UtilsUmeng {

    /**
     * Third-party login: fetches the platform's user info, stores openid and unionid (MMKV
     * "openid"/"unionid") and sends message 3 to handler, which then logs in with them.
     */
    @JvmStatic
    fun Login(activity: Activity, context: Context, platform: SHARE_MEDIA, handler: Handler) {
        UMShareAPI.get(context).getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onStart(share: SHARE_MEDIA) = Unit

            override fun onComplete(share: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                MmkvUtil.getInstance().putString("openid", data["openid"] ?: "")
                MmkvUtil.getInstance().putString("unionid", data["unionid"] ?: "")
                handler.sendEmptyMessage(3)
            }

            override fun onError(share: SHARE_MEDIA, action: Int, t: Throwable) = Unit

            override fun onCancel(share: SHARE_MEDIA, action: Int) = Unit
        })
    }
}
