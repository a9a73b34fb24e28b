/*
 * Runs the meditation home screen: it loads the home list and, as the shared status listener,
 * refreshes the unread and push message counts on the view.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.contract.MeditationMainContract
import com.yj.healing.meditation.mvp.model.MeditationModel

class MeditationMainPresenterImpl : BasePresenter<MeditationMainContract.MeditationMainView>(), MeditationMainContract.MeditationMainPresenter {

    private val model = MeditationModel()

    override fun onStatusChanged() {
        // The unread count comes back from the model as a plain value, not a stream, so it is
        // shown at once without an observer.
        val unReadMsgCount = model.getUnReadMsgCount()
        view.showUnreadCount(unReadMsgCount)
    }

    override fun loadMeditationSpecies() {
        view.hideLoading()
        val subscribe = model.getMedittionSpecias()

        subscribeWithLifecycle(subscribe, MeditationMainListObserver(this, view), lifecycleProvider)
    }

    override fun onStatusMessage(type: String) {
        val subPushMessageCount = model.getPushMessageCount(type)
        subscribeWithLifecycle(subPushMessageCount, PushMessageCountObserver(this, view), lifecycleProvider)
    }

}
