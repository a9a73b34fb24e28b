package com.kotlin.base.utils

import android.text.Html

/**
 * 服务端文本的显示处理：转义的换行与 <br> 变为换行，空值为空串
 */
object StringUtils {

    private val BR = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun formatContent(content: String?): String =
            (content ?: "").replace("\\r\\n", "\n").replace("\\n", "\n").replace(BR, "\n")

    @JvmStatic
    fun formatText(content: String?): String = formatContent(content)

    @JvmStatic
    fun toDisplayText(content: String?): String = formatContent(content)

    @JvmStatic
    fun parseContentText(content: String?): String = formatContent(content)

    /**
     * 去掉 HTML 标签与实体，保留换行
     */
    @JvmStatic
    fun removeHtml(content: String?): String =
            Html.fromHtml(formatContent(content).replace("\n", "<br>")).toString().trim()
}

typealias StringUtil = StringUtils
