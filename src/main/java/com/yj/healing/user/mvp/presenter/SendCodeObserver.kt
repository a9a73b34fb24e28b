/*
 * Shows the verification-code-sent hint when the code request from PhoneBindPresenter.sendCode
 * emits, ignoring the Boolean value.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R
import com.yj.healing.user.contract.PhoneBindContract

/**
 * 描述: 验证码
 */
class SendCodeObserver(
    private val presenter: PhoneBindPresenter,
    view: PhoneBindContract.View
) : BaseObserver<Boolean>(view) {

    override fun onNext(data: Boolean) {
        presenter.view.showMessage(R.string.login_send_verifiy_code_success_hint)
    }
}
