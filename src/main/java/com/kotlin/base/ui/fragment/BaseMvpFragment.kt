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

    @get:JvmName("presenterProperty")
    val presenter: P
        get() = mPresenter

    fun getPresenter(): P = mPresenter

    abstract fun createPresenter(): P

    open fun initData(){

    }

    open fun initView() {}

    open fun loadData() {}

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

    override fun showMessage(message: Int) {
        ToastUtils.getInstance(activity).show(message)
    }

    override fun onError(text: String) {
        ToastUtils.getInstance(activity).show(text)
    }

    /**
     * Both are created before super.onViewCreated runs initViews, and again every time the view
     * is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        mLoadingDialog = LoadingDialog(activity)
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        loadData()
    }
}
