/*
 * Reports the experience push result: onNext passes the returned Boolean on. onError shows a
 * sensitive-word hint when the error is a BaseException with AppConfig.sensitiveWordCode, and
 * otherwise reports false.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

class PushExperienceObserver(private val presenter: ExperiencePresenterImpl, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onExperiencePushed(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()

        if (e is BaseException && e.code == AppConfig.sensitiveWordCode) {
            presenter.view.showMessage(R.string.publish_sensitive_words_hint)
        } else {
            presenter.view.onExperiencePushed(false)
        }
    }

}
