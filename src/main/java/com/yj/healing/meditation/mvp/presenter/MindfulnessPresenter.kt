/*
 * Starts meditation requests on MindfulnessModel and subscribes a dedicated observer to each one,
 * passing lifecycleProvider along with it. Results reach the view through those observers. Every
 * observer is given this presenter and the view. Most actions call view.hideLoading() before the
 * request starts. pushExperience skips that call, and setExperienceList makes it only when not
 * refreshing.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.contract.MindfulnessContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.mindfulness.mvp.model.MindfulnessModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class MindfulnessPresenter : BasePresenter<MindfulnessContract.MindfulnessView>(), MindfulnessContract.MindfulnessPresenter {

    private var model: MindfulnessModel = MindfulnessModel()

    /**
     * Mutable list of meditation entries that starts empty; it is internal, so code in the same
     * module can reach it.
     */
    internal var meditationList: MutableList<MeditationListInfo> = mutableListOf()



    /**
     * refresh is not used here; it goes to MeditationSentimentObserver along with the view.
     */
    internal fun requestSentimentFor(refresh: Boolean, tagId: String, mId: String, pageSize: String, createTime: String){
        model.getMeditationSentiment(tagId, mId, pageSize, createTime)
            .subscribeWithLifecycle( MeditationSentimentObserver(this, refresh, view), lifecycleProvider)
    }

    override fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String){
        view.hideLoading()
        // The request is built from stored user data: the user id, or an empty string when none is
        // stored, the open id, and the app version from the application context.
        model.addGivePraise(GivePraiseReq(praiseType, gpRelevanceId,
            UserPrefsHelper.userId ?: "", UserPrefsHelper.getUserOpenId(), toOpenId, DeviceUtil.getAppVersion(BaseApplication.context)))
            .subscribeWithLifecycle(MeditationRemoveObserver(this, gpRelevanceId, view), lifecycleProvider)
    }

    override fun loadMindCounts(mid: String){
        view.hideLoading()
        // Fetches the counts for mid and hands them to MindCountObserver.
        model.getMindCounts(mid)
            .subscribeWithLifecycle(MindCountObserver(this, view), lifecycleProvider)
    }

    override fun loadShareInfo(mtId: String){
        view.hideLoading()
        model.getShareInfo(mtId)
            .subscribeWithLifecycle(MindShareObserver(this, view), lifecycleProvider)
    }

    override fun loadSevenDayMeditations(msId: String){
        view.hideLoading()
        model.getMeditationSevens(msId)
            .subscribeWithLifecycle(MeditationListLoadObserver(this, view), lifecycleProvider)
    }

    override fun deleteUserData(mId: String){
        view.hideLoading()
        // The fixed first argument is passed as given. mId goes both to the request and to
        // MeditationTagObserver.
        model.deleteUserData("5", mId)
            .subscribeWithLifecycle(MeditationTagObserver(this, mId, view), lifecycleProvider)
    }

    fun loadMeditationCount(mId: String){
        view.hideLoading()
        model.getMeditationCount(mId)
            .subscribeWithLifecycle(MeditationCountObserver(this, view), lifecycleProvider)
    }

    override fun pushPlayCount(mid: String, mrStatus: String) {
        view.hideLoading()
        model.pushMeditationCount(mid, mrStatus)
            .subscribeWithLifecycle(MindSaveObserver(this, mid, view), lifecycleProvider)
    }

    /**
     * Unlike the other actions, this one does not call view.hideLoading() before starting.
     */
    override fun pushExperience(mId: String, msContent: String, meditationCount: String, meditationTitle: String){
        model.pushExperience(mId, msContent, meditationCount, meditationTitle)
            .subscribeWithLifecycle(MindSubmitObserver(this, view), lifecycleProvider)
    }

    override fun setExperienceList(refresh: Boolean, type: String, mId: String, pageSize: String, createTime: String){
        if (!refresh){ view.hideLoading() }

        // The request always uses fixed arguments with the given mId. The caller's refresh, type,
        // pageSize and createTime go only to MeditationSentimentCacheObserver.
        model.getMeditationSentiment("1", mId, "3", "0")
            .subscribeWithLifecycle(MeditationSentimentCacheObserver(this, refresh, type, mId, pageSize, createTime, view), lifecycleProvider)
    }

    override fun addComplaint(param: ComplaintReq) {
        view.hideLoading()
        model.addComplaint(param)
            .subscribeWithLifecycle(MeditationActionObserver(this, view), lifecycleProvider)
    }
}
