package com.kotlin.base.utils

import android.content.Context
import android.widget.Toast
import com.kotlin.base.common.BaseApplication

/**
 * 全局唯一的 Toast：新的提示替换正在显示的提示
 */
class ToastUtils private constructor(private val context: Context) {

    private var toast: Toast? = null

    fun show(message: String) {
        toast?.cancel()
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    fun show(messageId: Int) = show(context.getString(messageId))

    /**
     * 两行提示：标题与内容
     */
    fun show(title: String, content: String) = show("$title\n$content")

    fun showMessage(messageId: Int) = show(messageId)

    fun showToast(messageId: Int) = show(messageId)

    fun showShort(messageId: Int) = show(messageId)

    fun cancel() {
        toast?.cancel()
        toast = null
    }

    companion object {
        private var instance: ToastUtils? = null

        @JvmStatic
        fun getInstance(context: Context?): ToastUtils {
            return instance ?: ToastUtils((context ?: BaseApplication.context).applicationContext).also { instance = it }
        }

        @JvmStatic
        fun make(context: Context?): ToastUtils = getInstance(context)

        @JvmStatic
        fun with(context: Context?): ToastUtils = getInstance(context)

        @JvmStatic
        fun getToast(context: Context?): ToastUtils = getInstance(context)
    }
}
