/*
 * Passes the mId given at construction to MoodListPresenter's view.showError whenever a result
 * arrives, whatever the Boolean is.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class DeleteMoodListObserver(
    private val presenter: MoodListPresenter,
    val mId: String,
    baseView : BaseView
) : BaseObserver<Boolean>(baseView) {
    override fun onNext(aBoolean: Boolean) {
        presenter.view.showError(mId)
    }
}
