/*
 * Receives the result of posting a help request and reports it to AddHelpPresenter's view. onNext
 * passes true whatever the delivered value, after casting it to Boolean. On error, a
 * sensitive-word code shows a hint message and every other error reports false; super.onError is
 * not called.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

class AddHelpObserver(private val presenter: AddHelpPresenter, view: BaseView) : BaseObserver<Any>(view) {

    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onAddResult(true)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()

        // Error code 30009: the content was rejected for sensitive words
        if (e is BaseException && e.code == AppConfig.sensitiveWordCode) {
            presenter.view.showMessage(R.string.publish_sensitive_words_hint)
        } else {
            presenter.view.onAddResult(false)
        }
    }
}
