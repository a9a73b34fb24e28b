/*
 * Drives the meditation-experience screen: each call gets a stream from its own MeditationModel
 * and subscribes a matching observer that calls back into this presenter's view.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.contract.ExperienceContract
import com.yj.healing.meditation.mvp.model.MeditationModel

class ExperiencePresenterImpl : BasePresenter<ExperienceContract.ExperienceView>(), ExperienceContract.ExperiencePresenter {

    private val model = MeditationModel()

    /**
     * All four strings go to the model unchanged. The outcome reaches the view as
     * onExperiencePushed, or as a sensitive-word message on that error code.
     */
    override fun pushExperience(mId: String, msContent: String, meditationCount: String, meditationTitle: String) {
        val subscribe = model.pushExperience(mId, msContent, meditationCount, meditationTitle)

        subscribeWithLifecycle(subscribe, PushExperienceObserver(this, view), lifecycleProvider)
    }

    override fun loadMeditationCount(mId: String) {
        view.hideLoading()
        val subscribe = model.getMeditationCount(mId)

        subscribeWithLifecycle(subscribe, ExperienceCountObserver(this, view), lifecycleProvider)
    }

}
