/*
 * Reports the result of a publish request to the mood list view, together with the title and tag
 * given at construction.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

internal class PublishObserver(private val presenter: MoodListPresenter, private val title: String, private val tag: String, view: com.kotlin.base.mvp.view.BaseView) : BaseObserver<String>(view) {

    override fun onNext(t: String) {
        presenter.view.showActionResult(t, title, tag)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        // A BaseException whose code equals AppConfig.sensitiveWordCode shows the sensitive-words
        // hint. Every other error is reported as result "0" with the same title and tag.
        if (e is BaseException && AppConfig.sensitiveWordCode == e.code) {
            presenter.view.showMessage(R.string.publish_sensitive_words_hint)
        } else {
            presenter.view.showActionResult("0", title, tag)

        }

    }
}
