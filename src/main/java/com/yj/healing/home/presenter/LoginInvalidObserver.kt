/*
 * Watches the user status request and calls onLoginInvalid on the view only when it fails with a
 * BaseException carrying AppConfig.loginErrorCode.
 */
package com.yj.healing.home.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver

class LoginInvalidObserver(private val presenter: MainPresenter, view: BaseView) :
    BaseObserver<Boolean>(view) {

    /**
     * Any other error ends here, because super.onError is not called.
     */
    override fun onError(e: Throwable) {
        if (e is BaseException) {
            if (e.code == AppConfig.loginErrorCode) {
                presenter.view.onLoginInvalid()
            }
        }
    }

}
