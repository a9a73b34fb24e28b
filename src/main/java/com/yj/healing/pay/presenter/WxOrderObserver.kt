/*
 * Passes the WxOrderInfo emitted by the order request straight to the pay view's showWxOrder.
 */
package com.yj.healing.pay.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo

internal class WxOrderObserver(private val presenter: PayPresenter, view: BaseView) : BaseObserver<WxOrderInfo>(view) {

    override fun onNext(t: WxOrderInfo) {
        presenter.view.showWxOrder(t)
    }
}
