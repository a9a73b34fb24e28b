/*
 * Invokable click handler that clears the app cache through CacheUtils.clearCache, with the About
 * activity as context.
 */
package com.yj.healing.setting.ui.activity

import com.kotlin.base.utils.CacheUtils

/**
 * 关于界面清理缓存点击事件
 */
class AboutClearCacheAction(private val activity:AboutActivity) : (()->Unit){
    override fun invoke() {
        doAction()
    }

    private fun doAction(){
        CacheUtils.clearCache(activity)
    }
}
