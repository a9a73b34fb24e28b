/*
 * Returns the sentiment page to the mood view together with the refresh flag from the request; any
 * error, whatever its type, ends in showSentimentError.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

class SentimentListObserver(private val presenter: MoodPresenterImpl, private val refresh: Boolean, view: BaseView) : BaseObserver<List<MeditationSentimentInfo>>(view) {

    override fun onNext(t: List<MeditationSentimentInfo>) {
        presenter.view.showSentimentList(t, refresh)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.showSentimentError()
    }

}
