/*
 * Forwards the MoodDetailsCacheInfo from the deleteDetailsComment request to
 * view.showCommentDeleted, paired with the relevanceId the observer was created with.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo

class DetailsCacheObserver(
    private val presenter: MoodDetailPresenter,
    val relevanceId: String,
    baseView : BaseView
) : BaseObserver<MoodDetailsCacheInfo>(baseView) {
    override fun onNext(result: MoodDetailsCacheInfo) {
        presenter.view.showCommentDeleted(relevanceId, result)
    }
}
