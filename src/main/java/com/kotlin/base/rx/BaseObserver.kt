/*
 * Observer whose completion and errors both end with showLoading, leaving onSubscribe and onNext
 * empty for subclasses.
 */
package com.kotlin.base.rx

import com.kotlin.base.R
import com.kotlin.base.mvp.view.BaseView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer 基类。本项目中请求开始时调用 hideLoading()，结束时调用 showLoading()，
 * 所以默认的完成与出错处理都以 showLoading() 结束加载状态；出错时再把提示交给 View。
 */
open class BaseObserver<T>(view: BaseView?) : Observer<T> {

    /**
     * view!! means that constructing with a null view throws NullPointerException.
     */
    val baseView: BaseView = view!!

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        baseView.showLoading()
        // Only a BaseException with a non-empty msg shows the server text; any other throwable
        // gets the generic string resource.
        if (e is BaseException && !e.msg.isNullOrEmpty()) {
            baseView.onError(e.msg)
        } else {
            baseView.showMessage(R.string.base_request_error)
        }
    }

    override fun onComplete() {
        baseView.showLoading()
    }
}
