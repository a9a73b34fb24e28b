/*
 * Passes the relevanceId given at construction to MoodDetailPresenter's view.showDeleteResult when
 * the praise request emits, whatever its Boolean value.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class PraiseObserver(
    private val presenter: MoodDetailPresenter,
    val relevanceId: String,
    baseView : BaseView
) : BaseObserver<Boolean>(baseView) {
    override fun onNext(t: Boolean) {
        presenter.view.showDeleteResult(relevanceId)
    }
}
