package com.kotlin.base.mvp.view

/**
 * MVP 中 View 层的基础接口
 */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun showMessage(messageId: Int)

    fun onError(text: String)
}
