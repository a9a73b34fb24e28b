/*
 * Delivers a page of comments to MoodDetailPresenter's view.showComments with the refresh flag of
 * the request. Errors call showLoading then hideLoading2 instead of super.onError.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

class CommentListObserver(
    private val presenter: MoodDetailPresenter,
    val refresh: Boolean,
    baseView : BaseView
) : BaseObserver<MutableList<MoodCommentInfo>>(baseView) {
    override fun onNext(result: MutableList<MoodCommentInfo>) {
        presenter.view.showComments(result, refresh)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.hideLoading2()
    }
}
