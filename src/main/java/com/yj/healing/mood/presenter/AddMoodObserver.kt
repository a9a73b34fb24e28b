/*
 * Reports an add-mood result to MoodPublishPresenter's view, and a result always becomes
 * onMoodAdded(true, ...).
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.event.AddMoodEvent

class AddMoodObserver(private val presenter: MoodPublishPresenter, baseView : BaseView) : BaseObserver<AddMoodEvent>(baseView) {
    override fun onNext(t: AddMoodEvent) {
        presenter.view.onMoodAdded(true, t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        // Errors never reach super.onError: only a BaseException with AppConfig.sensitiveWordCode
        // shows the hint, and anything else reports failure with an empty AddMoodEvent.
        if(e is BaseException && e.code == AppConfig.sensitiveWordCode) {
            baseView.showMessage(R.string.publish_sensitive_words_hint)
        }else {
            presenter.view.onMoodAdded(false, AddMoodEvent())
        }
    }
}
