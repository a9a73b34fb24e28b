/*
 * Hands a page of MoodInfo to MoodListPresenter's view.showMoodList with the refresh flag of the
 * request. Errors call showLoading then hideLoading3 instead of super.onError.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodListObserver(
    private val presenter: MoodListPresenter,
    val refresh: Boolean,
    baseView : BaseView
) : BaseObserver<List<MoodInfo>>(baseView) {
    override fun onNext(result: List<MoodInfo>) {
        presenter.view.showMoodList(result, refresh)
    }
    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.hideLoading3()
    }
}
