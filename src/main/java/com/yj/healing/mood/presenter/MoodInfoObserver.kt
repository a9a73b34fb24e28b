/*
 * Shows a loaded MoodInfo through MoodDetailPresenter's view.showMoodDetail.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.AppConfig
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodInfoObserver(private val presenter: MoodDetailPresenter, baseView : BaseView)
    : BaseObserver<MoodInfo>(baseView) {
    override fun onNext(info: MoodInfo) {
        presenter.view.showMoodDetail(info)
    }

    override fun onError(e: Throwable) {
        // A token-error BaseException is consumed here with showLoading and showEmpty; all other
        // errors fall through to BaseObserver's handling.
        if(e is BaseException && e.code == AppConfig.tokenErrorCode) {
            baseView.showLoading()
            presenter.view.showEmpty()
        }else{
            super.onError(e)
        }
    }

    /**
     * Empty override, so the base completion handling never runs for this request.
     */
    override fun onComplete() {
    }
}
