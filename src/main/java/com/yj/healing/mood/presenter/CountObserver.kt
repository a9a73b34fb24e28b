/*
 * Receives a count from a request and shows it on the MoodListPresenter's view as the push count.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.rx.BaseObserver

internal class CountObserver(private val presenter: MoodListPresenter, view: com.kotlin.base.mvp.view.BaseView) : BaseObserver<Any>(view) {

    override fun onNext(t: Any) {
        // The emitted value must be an Int; any other type throws ClassCastException.
        handleCount(t as Int)
    }

    fun handleCount(count: Int) {
        presenter.view.showPushCount(count)

    }
}
