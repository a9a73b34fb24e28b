package com.kotlin.base.ui.activity

import android.os.Bundle
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.widgets.LoadingDialog

/**
 * Activity基类
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity(), BaseView {

    lateinit var mPresenter: P

    lateinit var mLoadingDialog: LoadingDialog

    @get:JvmName("presenterProperty")
    val presenter: P
        get() = mPresenter

    fun getPresenter(): P = mPresenter

    abstract fun createPresenter(): P

    /**
     * This is a separate member, not an override of BaseActivity's private method. The base
     * permission chain never calls this one, and it is empty unless overridden.
     */
    open fun requestLocationPermission() {}

    /**
     * Presenters call hideLoading() when a request starts and showLoading() when it ends, so
     * hideLoading shows the dialog and showLoading dismisses it.
     */
    override fun showLoading() {
        mLoadingDialog.dismiss()
    }

    override fun hideLoading() {
        mLoadingDialog.show()
    }

    override fun showMessage(messageId: Int) {
        ToastUtils.getInstance(this).show(messageId)
    }

    fun showToast(messageId: Int) = showMessage(messageId)

    override fun onError(text: String) {
        ToastUtils.getInstance(this).show(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so initViews, initView, initData and loadData can use them.
        mPresenter = createPresenter()
        mLoadingDialog = LoadingDialog(this)
        super.onCreate(savedInstanceState)
        requestLocationPermission()
    }
}
