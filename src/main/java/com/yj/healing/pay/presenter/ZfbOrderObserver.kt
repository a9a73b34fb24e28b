/*
 * Forwards the emitted string to the pay view as Zfb parameters.
 */
package com.yj.healing.pay.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

internal class ZfbOrderObserver(private val presenter: PayPresenter, view: BaseView) : BaseObserver<String>(view) {

    override fun onNext(t: String) {
        presenter.view.showZfbParams(t)
    }
}
