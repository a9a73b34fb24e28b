/*
 * Serves the feedback screen. submitFeedback sends the text through SettingModel and ends in
 * onFeedbackSent. loadFeedbacks fetches past entries and shows them as a list.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.setting.contract.FeedbackContract
import com.yj.healing.setting.mvp.model.SettingModel

class FeedbackPresenter : BasePresenter<FeedbackContract.FeedbackView>(), FeedbackContract.FeedbackPresenterContract {


    private var model: SettingModel = SettingModel()

    /**
     * Each request gets its own observer, and its subscription is bound to lifecycleProvider.
     */
    override fun submitFeedback(feedback: String) {
        view.hideLoading()
        model.addFeedback(feedback).subscribeWithLifecycle(FeedbackSubmitObserver(this, view), lifecycleProvider)
    }

    override fun loadFeedbacks() {
        view.hideLoading()
        model.getFeedbackInfos().subscribeWithLifecycle(FeedbackListObserver(this, view), lifecycleProvider)
    }
}
