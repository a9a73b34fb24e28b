package com.kotlin.base.ui.fragment

import android.os.Bundle
import android.view.View
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.widgets.LoadingDialog

abstract class BaseMvpFragment<P : BasePresenter<*>> : BaseFragment(), BaseView {

    lateinit var mPresenter: P

    lateinit var mLoadingDialog: LoadingDialog

    abstract fun createPresenter(): P

    open fun initData(){

    }

    override fun showLoading() {
        mLoadingDialog.show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun showMessage(message: Int) {
        ToastUtils.getInstance(activity).show(message)
    }

    override fun onError(text: String) {
        ToastUtils.getInstance(activity).show(text)
    }

    /**
     * super.onViewCreated has already run initViews, so initViews cannot use mPresenter or
     * mLoadingDialog. Both are created again every time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = createPresenter()
        mLoadingDialog = LoadingDialog(activity)
        initData()
    }
}
