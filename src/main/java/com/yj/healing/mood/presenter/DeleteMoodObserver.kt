/*
 * Passes the moodId given at construction to MoodDetailPresenter's view.showToast when a result
 * arrives, regardless of the Boolean value.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class DeleteMoodObserver(
    private val presenter: MoodDetailPresenter,
    val moodId: String,
    baseView : BaseView
) : BaseObserver<Boolean>(baseView) {
    override fun onNext(aBoolean: Boolean) {
        presenter.view.showToast(moodId)
    }
}
