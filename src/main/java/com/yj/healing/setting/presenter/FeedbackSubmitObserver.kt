/*
 * Signals onFeedbackSent to the feedback view when the submission emits. The value is cast to
 * Boolean, but its content is not checked.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

internal class FeedbackSubmitObserver(private val presenter: FeedbackPresenter, view: BaseView) : BaseObserver<Any>(view) {
    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onFeedbackSent()
    }
}
