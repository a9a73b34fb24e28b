/*
 * Fetches the categories under one msId for the category screen and delivers them through
 * MeditationTypeObserver; the same model call also serves MeditationListPresenterImpl.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.contract.MeditationTypeContract
import com.yj.healing.meditation.mvp.model.MeditationModel

class MeditationTypePresenterImpl : BasePresenter<MeditationTypeContract.MeditationTypeView>(), MeditationTypeContract.MeditationTypePresenter {

    private val model = MeditationModel()

    override fun loadMeditationTypes(msId: String) {
        view.hideLoading()
        val subscribe = model.getMeditationTypes(msId)

        subscribeWithLifecycle(subscribe, MeditationTypeObserver(this, view), lifecycleProvider)
    }

}
