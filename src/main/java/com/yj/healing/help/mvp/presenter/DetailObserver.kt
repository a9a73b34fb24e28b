/*
 * Shows a loaded help detail with its problem type name, then at once requests the first answer
 * page through loadAnswers with mode true and time "0". onComplete is empty, so BaseObserver's
 * completion handling is skipped. A token-error code reports the detail as missing, and every
 * other error goes to the base handler.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.helper.HelpHelper

class DetailObserver(private val presenter: HelpDetailPresenter, view: BaseView) : BaseObserver<HelpDetailInfo>(view) {

    override fun onNext(t: HelpDetailInfo) {
        val textId = HelpHelper.getProblemTypeName(t.pProblemTypeId)
        presenter.view.showDetail(t, textId)
        presenter.loadAnswers(t.pId, true, "0")
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        if (e is BaseException && e.code == AppConfig.tokenErrorCode) {
            baseView.showLoading()
            presenter.view.onDetailMissing()
        } else {
            super.onError(e)
        }
    }
}
