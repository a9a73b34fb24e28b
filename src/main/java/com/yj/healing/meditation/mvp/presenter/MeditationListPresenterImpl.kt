/*
 * Loads the seven-day meditations for an id through MeditationModel and routes the result to
 * MeditationListObserver, which shows it on the view; the subscription is made with the
 * presenter's lifecycleProvider.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.contract.MeditationListContract

class MeditationListPresenterImpl: BasePresenter<MeditationListContract.MeditationListView>(),
    MeditationListContract.MeditationListPresenter {

    private var model:MeditationModel = MeditationModel()

    override fun loadSevenDayMeditations(msId: String) {
        view.hideLoading()
        model.getMeditationSevens(msId).subscribeWithLifecycle(
            MeditationListObserver(this,view),lifecycleProvider)
    }
}
