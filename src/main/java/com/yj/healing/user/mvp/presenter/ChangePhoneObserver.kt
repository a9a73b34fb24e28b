/*
 * Relays a successful phone-change result, started by PhoneBindPresenter.changePhone, to its view;
 * the Boolean value itself is ignored.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.PhoneBindContract

/**
 * 描述: 修改手机号
 */
class ChangePhoneObserver(
    private val presenter: PhoneBindPresenter,
    view: PhoneBindContract.View
) : BaseObserver<Boolean>(view) {

    override fun onNext(data: Boolean) {
        presenter.view.onPhoneChanged()
    }
}
