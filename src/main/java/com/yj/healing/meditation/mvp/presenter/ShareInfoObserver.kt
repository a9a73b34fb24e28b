/*
 * Although it handles the share-info request, it receives a MeditationListInfo and shows it on the
 * view as meditation detail.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class ShareInfoObserver(
    private var presenter: MindfulnessPresenterImpl,
    view: BaseView
) :
    BaseObserver<MeditationListInfo>(view) {
    override fun onNext(t: MeditationListInfo) {
        presenter.view.showMeditationDetail(t)
    }

}
