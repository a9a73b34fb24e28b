/*
 * Forwards a successful complaint result to the mood view; the returned Boolean is not inspected.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class ComplaintObserver(private val presenter: MoodPresenterImpl, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onComplaintSuccess()
    }

}
