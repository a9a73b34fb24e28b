/*
 * Reports a successful praise by handing back the relevance id the request was made for; the
 * Boolean result is not used.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class GivePraiseObserver(private val presenter: MoodPresenterImpl, private val relevanceId: String, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onPraiseSuccess(relevanceId)
    }

}
