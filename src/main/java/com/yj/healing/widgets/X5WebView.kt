/*
 * Only the context-and-attributes constructor exists, so code that creates the view directly must
 * pass attrs, which may be null.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * 基于腾讯 X5 内核的 WebView，创建时打开网页所需的脚本、存储与自适应设置
 */
class X5WebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        // A wide viewport with overview mode scales a page out to fit the view's width.
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(false)
    }
}
