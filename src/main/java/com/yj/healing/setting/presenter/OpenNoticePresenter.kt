/*
 * Sends a notice-opening request with the notice type and open type through SettingModel. On
 * success, it tells the view which notice type was opened.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.setting.contract.NoticeContract
import com.yj.healing.setting.mvp.model.SettingModel

class OpenNoticePresenter : BasePresenter<NoticeContract.NoticeView>(), NoticeContract.NoticePresenterContract {


    private var model: SettingModel = SettingModel()

    override fun openNotices(noticeType: String, openType: String) {
        view.hideLoading()
        // Only noticeType is kept for the callback; openType goes solely to the request.
        model.openNotices(noticeType, openType).subscribeWithLifecycle(OpenNoticeObserver(this, noticeType, view), lifecycleProvider)
    }
}
