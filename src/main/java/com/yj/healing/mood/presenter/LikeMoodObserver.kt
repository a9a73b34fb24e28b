/*
 * Passes the relevanceId given at construction to MoodDetailPresenter's view.showCommentPublished
 * when the praise request emits, regardless of its Boolean value.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class LikeMoodObserver(
    private val presenter: MoodDetailPresenter,
    val relevanceId: String,
    baseView : BaseView
) : BaseObserver<Boolean>(baseView) {
    override fun onNext(t: Boolean) {
        presenter.view.showCommentPublished(relevanceId)
    }
}
