/*
 * Hands the home-page entries fetched by loadMeditationSpecies unchanged to the home view's
 * showMeditationMain, with no filtering.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationMainInfo

class MeditationMainListObserver(private val presenter: MeditationMainPresenterImpl, view: BaseView) : BaseObserver<List<MeditationMainInfo>>(view) {

    override fun onNext(t: List<MeditationMainInfo>) {
        presenter.view.showMeditationMain(t)
    }

}
