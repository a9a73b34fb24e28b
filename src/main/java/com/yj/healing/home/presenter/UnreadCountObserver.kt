/*
 * Passes the push message count requested by onStatusMessage on to the view's showPushCount.
 */
package com.yj.healing.home.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class UnreadCountObserver(private val presenter: MainPresenter, view: BaseView) :
    BaseObserver<Any>(view) {

    fun onPushCount(count: Int) {
        presenter.view.showPushCount(count)
    }

    /**
     * The payload is typed Any, so it is cast to Number first: 3.0 becomes 3, and a value that is
     * not a Number throws ClassCastException.
     */
    override fun onNext(t: Any) {
        onPushCount((t as Number).toInt())
    }

}
