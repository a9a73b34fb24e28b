/*
 * Hands the fetched feedback list, unchanged, to the feedback view. Errors go through
 * BaseObserver's handling with the same view.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo

internal class FeedbackListObserver(private val presenter: FeedbackPresenter, view: BaseView) : BaseObserver<List<FeedbackInfo>>(view) {

    override fun onNext(t: List<FeedbackInfo>) {
        presenter.view.showFeedbackList(t)
    }

}
