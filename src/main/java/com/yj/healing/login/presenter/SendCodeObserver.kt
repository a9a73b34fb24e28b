/*
 * Shows the send-code success hint on the login view when the request emits a result.
 */
package com.yj.healing.login.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R

class SendCodeObserver(private val presenter: LoginPresenter, view: BaseView?)
    : BaseObserver<Boolean>(view) {

    /**
     * The hint is shown for any emitted value, whether true or false.
     */
    override fun onNext(t: Boolean) {

        presenter.view.showMessage(R.string.login_send_verifiy_code_success_hint)
    }
}
