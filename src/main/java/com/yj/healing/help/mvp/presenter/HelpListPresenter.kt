/*
 * Presenter for the help list screen that also serves the status callbacks it inherits. Each
 * network action gets an Observable from HelpModel and subscribes its own observer through
 * subscribeWithLifecycle. Problem types are never shown here, since ProblemTypeObserver only
 * stores them, and a praise reports back the praised item's id. onStatusChanged reads the unread
 * count from the model synchronously and shows it at once.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.help.contract.HelpListContract.HelpListActions
import com.yj.healing.help.contract.HelpListContract.HelpListView
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class HelpListPresenter : BasePresenter<HelpListView>(), HelpListActions {
    private val model = HelpModel()

    override fun loadHelpList(mode: Boolean, lastItemTime: String) {
        view.hideLoading()
        // Requests PAGE_SIZE (15) items after lastItemTime; mode is handed to HelpListObserver as
        // isLoadMore.
        val observable = model.getHelpList(PAGE_SIZE, lastItemTime)
        val observer = HelpListObserver(this, mode, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun loadProblemTypes() {
        val observable = model.getProblemTypes()
        val observer = ProblemTypeObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun loadProblemPercent() {
        val observable = model.getProblemPercent()
        val observer = PercentObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String) {
        view.hideLoading()

        // Unlike the detail presenter, a missing user id is passed on as it is rather than
        // replaced by an empty string.
        val gpUserId = UserPrefsHelper.getUserId()
        val gpOpenId = UserPrefsHelper.getUserOpenId()
        val appVersion = AppUtils2.getAppVersion(BaseApplication.context)
        val req = GivePraiseReq(praiseType, gpRelevanceId, gpUserId, gpOpenId, toOpenId, appVersion)

        val observable = model.addGivePraise(req)
        // The relevance id is kept in the observer because the Boolean result does not say which
        // item was praised.
        val observer = ListPraiseObserver(this, gpRelevanceId, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun onStatusMessage(type: String) {
        // The message type is forwarded to the model, and PushCountObserver shows the count that
        // comes back.
        val observable = model.getPushMessageCount(type)
        val observer = PushCountObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun onStatusChanged() {
        val msgCount = model.getUnReadMsgCount()
        view.showUnreadCount(msgCount)
    }

    companion object {
        /**
         * Page size for the help list; the detail presenter pages answers by 10.
         */
        const val PAGE_SIZE = 15
    }
}
