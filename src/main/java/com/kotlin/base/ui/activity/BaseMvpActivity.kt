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

    abstract fun createPresenter(): P

    /**
     * This is a separate member, not an override of BaseActivity's private method. The base
     * permission chain never calls this one, and it is empty unless overridden.
     */
    open fun requestLocationPermission() {}

    override fun showLoading() {
        mLoadingDialog.show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun showMessage(messageId: Int) {
        ToastUtils.getInstance(this).show(messageId)
    }

    override fun onError(text: String) {
        ToastUtils.getInstance(this).show(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already called initViews, so mPresenter and mLoadingDialog are still
        // uninitialized there. Touching them in initViews throws.
        mPresenter = createPresenter()
        mLoadingDialog = LoadingDialog(this)
        requestLocationPermission()
    }
}
