/*
 * Passes each emitted meditation list to MeditationListPresenterImpl's view as it arrives, keeping
 * no list of its own and changing no item state.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MeditationListObserver(
    private var presenter: MeditationListPresenterImpl,
    view: BaseView
) :
        BaseObserver<MutableList<MeditationListInfo>>(view) {
        override fun onNext(t: MutableList<MeditationListInfo>) {
            presenter.view.showMeditationList(t)
        }
}
