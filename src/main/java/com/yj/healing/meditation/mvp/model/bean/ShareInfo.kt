package com.yj.healing.meditation.mvp.model.bean

/**
 * 分享的内容文本对象
 */
data class ShareInfo(val mtShareText:String, val mtShareUrl:String)
