/*
 * Builds "image/" plus today's yyyyMMdd plus a random UUID without dashes. Keys group by day, and
 * the result does not depend on path.
 */
package com.kotlin.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 上传文件（OSS）的对象名：按日期分目录，文件名唯一
 */
object ObjectKeyUtils {
    @JvmStatic
    fun createKey(path: String): String {
        val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        return "image/" + day + "/" + UUID.randomUUID().toString().replace("-", "")
    }
}
