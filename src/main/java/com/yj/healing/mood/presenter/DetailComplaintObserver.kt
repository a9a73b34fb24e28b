/*
 * Calls MoodDetailPresenter's view.showLoading2 when the complaint request emits, regardless of
 * the Boolean result.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class DetailComplaintObserver(private val presenter: MoodDetailPresenter, baseView : BaseView)
    : BaseObserver<Boolean>(baseView) {
    override fun onNext(t: Boolean) {
        presenter.view.showLoading2()
    }
}
