package com.yj.healing

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.kotlin.base.common.BaseApplication
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.yj.healing.helper.ActivityLifecycleManager

/**
 * The application: keeps the base context (BaseApplication), tracks whether an activity is
 * visible, starts the chat client, Umeng analytics and the X5 web core, and gives every
 * SmartRefreshLayout the classic header and footer.
 */
class HealingApp : BaseApplication() {

    companion object {
        private var lifecycleManager = ActivityLifecycleManager()

        /**
         * True while at least one activity of the app is started.
         */
        @JvmStatic
        fun isForeground(): Boolean = !lifecycleManager.isRunInBackground()
    }

    override fun onCreate() {
        super.onCreate()
        // one tracker per application: it counts this application's started activities
        lifecycleManager = ActivityLifecycleManager()
        lifecycleManager.registerActivityLifecycleCallbacks(this)
        EMClient.getInstance().init(this, EMOptions())
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppConfig.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null)
        QbSdk.initX5Environment(this, null)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
