/*
 * Presenter for the help detail screen. Each action builds its input, gets an Observable from
 * HelpModel and subscribes a matching observer through subscribeWithLifecycle, bound to the
 * lifecycle provider. The observers call back into this presenter's view, and DetailObserver
 * chains loadDetail into loadAnswers for the first page. Add-answer and praise requests are filled
 * with the stored user id and open id and the app version; answers also carry the device IP
 * address.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.help.contract.HelpDetailContract.HelpDetailActions
import com.yj.healing.help.contract.HelpDetailContract.HelpDetailView
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class HelpDetailPresenter : BasePresenter<HelpDetailView>(), HelpDetailActions {
    private val model = HelpModel()

    override fun loadAnswers(problemId: String, mode: Boolean, lastItemTime: String) {
        // Requests PAGE_SIZE (10) answers for the problem, starting from lastItemTime;
        // DetailObserver passes "0" for the first page.
        val observable = model.getProblemAnswers(problemId, PAGE_SIZE, lastItemTime)
        val observer = AnswersObserver(this, mode, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun addAnswer(problemId: String, content: String, toOpenId: String) {
        view.hideLoading()

        // A missing user id is sent as an empty string.
        val gpUserId = UserPrefsHelper.getUserId() ?: ""
        val gpOpenId = UserPrefsHelper.getUserOpenId()
        val appVersion = AppUtils2.getAppVersion(BaseApplication.context)
        val ipAddress = AppUtils2.getIpAddress(BaseApplication.context)
        // Arguments are positional, so their order must match AddHelpAnswerReq's constructor.
        val req = AddHelpAnswerReq(appVersion,
                gpUserId,
                problemId,
                content,
                gpOpenId,
                toOpenId,
                ipAddress)

        val observable = model.addHelpAnswer(req)
        val observer = AnswerObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun loadDetail(pId: String) {
        view.hideLoading()
        val observable = model.getHelpDetail(pId)
        val observer = DetailObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun deleteHelp(pId: String) {
        view.hideLoading()
        val gpType = 1.toString()
        val observable = model.deleteUserData(gpType, pId)
        val observer = DeleteObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun addComplaint(param: ComplaintReq) {
        view.hideLoading()
        val observable = model.addComplaint(param)
        val observer = ComplaintObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String) {
        view.hideLoading()

        // Same empty-string default as in addAnswer.
        val gpUserId = UserPrefsHelper.getUserId() ?: ""
        val gpOpenId = UserPrefsHelper.getUserOpenId()
        val appVersion = AppUtils2.getAppVersion(BaseApplication.context)
        val req = GivePraiseReq(praiseType, gpRelevanceId, gpUserId, gpOpenId, toOpenId, appVersion)

        val observable = model.addGivePraise(req)
        val observer = DetailPraiseObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    companion object {
        /**
         * Page size for answers; the list presenter uses 15.
         */
        const val PAGE_SIZE = 10
    }
}
