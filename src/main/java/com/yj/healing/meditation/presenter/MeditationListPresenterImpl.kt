/*
 * Loads both halves of the meditation list screen from one MeditationModel: categories go through
 * MeditationTypeListObserver and list items through MeditationListObserver, and each reaches this
 * presenter's view.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.contract.MeditationListContract
import com.yj.healing.meditation.mvp.model.MeditationModel

class MeditationListPresenterImpl : BasePresenter<MeditationListContract.MeditationListView>(), MeditationListContract.MeditationListPresenter {

    private val model = MeditationModel()

    override fun loadMeditationTypes(msId: String) {
        val subscribe = model.getMeditationTypes(msId)

        subscribeWithLifecycle(subscribe, MeditationTypeListObserver(this, view), lifecycleProvider)
    }

    /**
     * Uses the same model call as the audio screen's non-1 type, but shows the results as they are
     * instead of appending them to a shared list.
     */
    override fun loadMeditationSevens(msId: String) {
        val subscribe = model.getMeditationSevens(msId)

        subscribeWithLifecycle(subscribe, MeditationListObserver(this, view), lifecycleProvider)
    }

}
