/*
 * Delivers the fetched meditation list unchanged to the view through showMeditationList; unlike
 * the audio observers, it does not accumulate items.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MeditationListObserver(private val presenter: MeditationListPresenterImpl, view: BaseView) : BaseObserver<List<MeditationListInfo>>(view) {

    override fun onNext(t: List<MeditationListInfo>) {
        presenter.view.showMeditationList(t)
    }

}
