/*
 * Passes the emitted ShareInfo to the presenter's view through showShareInfo, unchanged, so the
 * view receives share data only when the request emits.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

//冥想记录分享
class MindShareObserver (
    private var presenter: MindfulnessPresenter,
    view:BaseView
) : BaseObserver<ShareInfo>(view) {
    override fun onNext(t: ShareInfo) {
        presenter.view.showShareInfo(t)
    }

}
