/*
 * Forwards the help percent summary loaded by loadProblemPercent straight to the list view,
 * unchanged.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo

class PercentObserver(private val presenter: HelpListPresenter, view: BaseView) : BaseObserver<HelpPercentInfo>(view) {

    override fun onNext(t: HelpPercentInfo) {
        presenter.view.showPercent(t)
    }

}
