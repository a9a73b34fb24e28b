/*
 * Pairs a content string with a Long time value in an immutable data class.
 */
package com.yj.healing.message.mvp.model.bean

data class YuNoticeInfo(val content: String, val time: Long)
