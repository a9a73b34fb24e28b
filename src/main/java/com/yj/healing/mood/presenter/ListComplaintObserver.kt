/*
 * Calls MoodListPresenter's view.showLoading3 once the complaint request emits, whatever the
 * Boolean result is.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class ListComplaintObserver(
    private val presenter: MoodListPresenter,
    baseView : BaseView
) : BaseObserver<Boolean>(baseView) {
    override fun onNext(aBoolean: Boolean) {
        presenter.view.showLoading3()
    }
}
