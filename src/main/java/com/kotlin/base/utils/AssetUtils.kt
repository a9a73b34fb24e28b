/*
 * Reads a named asset whole; use closes the reader even if reading throws.
 */
package com.kotlin.base.utils

import android.content.Context

/**
 * 读取 assets 下的文本文件（UTF-8）
 */
object AssetUtils {
    @JvmStatic
    fun readText(context: Context, name: String): String =
            context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
