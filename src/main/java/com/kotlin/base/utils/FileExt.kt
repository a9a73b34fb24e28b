package com.kotlin.base.utils

/**
 * 该路径的文件是否存在
 */
fun String?.isFileExists(): Boolean = FileUtils.isFileExists(this)
