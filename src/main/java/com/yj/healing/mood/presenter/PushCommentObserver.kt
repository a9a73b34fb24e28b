/*
 * Reports a comment push to MoodDetailPresenter's view.showPublishResult, along with the
 * relationId and content it was built with.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

class PushCommentObserver(
    val presenter: MoodDetailPresenter,
    val relationId: String,
    val content: String,
    baseView : BaseView
) : BaseObserver<String>(baseView) {
    override fun onNext(result: String) {
        presenter.view.showPublishResult(result, relationId, content)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        // A sensitive-word BaseException only shows the hint; any other error is reported as
        // result "0", and super.onError is never called.
        if (e is BaseException && e.code == AppConfig.sensitiveWordCode) {
            presenter.view.showMessage(R.string.publish_sensitive_words_hint)
        } else {
            presenter.view.showPublishResult("0", relationId, content)
        }
    }
}
