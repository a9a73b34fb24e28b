/*
 * Falls back to internal filesDir when external storage is unavailable; the directory is not
 * created.
 */
package com.kotlin.base.utils

import android.content.Context

/**
 * 应用私有存储下的目录路径（末尾不带 "/"）
 */
object PathUtils {
    @JvmStatic
    fun getDirPath(context: Context, name: String): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return root.absolutePath + "/" + name
    }
}
