/*
 * Shows each emitted sentiment list on the view with the append flag chosen at construction; an
 * error shows the sentiment error state instead of a list.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo

//冥想感受
class MeditationSentimentObserver(
    private var presenter: MindfulnessPresenter,
    private val append: Boolean,
    view:BaseView
) : BaseObserver<MutableList<MeditationSentimentInfo>>(view) {
    override fun onNext(t: MutableList<MeditationSentimentInfo>) {
        presenter.view.showSentimentList(t, append)
    }

    /**
     * Overrides the base error handling without calling super.
     */
    override fun onError(e: Throwable){
        presenter.view.showLoading()
        presenter.view.showSentimentError()
    }
}
