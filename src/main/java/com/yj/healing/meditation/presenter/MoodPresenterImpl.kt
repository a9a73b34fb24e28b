/*
 * Runs the mood-expression screen against one MeditationModel. Every action builds a model stream
 * and subscribes a dedicated observer that holds this presenter, so results return through this
 * presenter's view. Observers that need to identify the affected item receive its id when they are
 * constructed.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class MoodPresenterImpl : BasePresenter<MoodContract.MoodView>(), MoodContract.MoodPresenter {

    private val model = MeditationModel()

    /**
     * hideLoading is called only for non-refresh loads; the refresh flag is also carried through
     * SentimentListObserver to the view.
     */
    override fun setExperienceList(refresh: Boolean, type: String, mId: String, pageSize: String, createTime: String) {
        if (!refresh) {
            view.hideLoading()
        }
        val subscribe = model.getMeditationSentiment(type, mId, pageSize, createTime)

        subscribeWithLifecycle(subscribe, SentimentListObserver(this, refresh, view), lifecycleProvider)
    }

    override fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String) {
        view.hideLoading()
        // The request mixes caller data with the stored user id (an empty string when that is
        // null), the stored open id and the app version read from the application context.
        val subscribe = model.addGivePraise(GivePraiseReq(
            praiseType, gpRelevanceId,
            UserPrefsHelper.getUserId() ?: "",
            UserPrefsHelper.getUserOpenId(),
            toOpenId,
            DeviceUtil.getAppVersion(BaseApplication.context)
        ))

        subscribeWithLifecycle(subscribe, GivePraiseObserver(this, gpRelevanceId, view), lifecycleProvider)
    }

    override fun loadShareInfo(mtId: String) {
        view.hideLoading()
        val subscribe = model.getShareInfo(mtId)

        subscribeWithLifecycle(subscribe, MoodShareInfoObserver(this, view), lifecycleProvider)
    }

    override fun deleteUserData(mId: String) {
        view.hideLoading()
        val subscribe = model.deleteUserData(5.toString(), mId)

        // mId is handed to the observer so onDeleteSuccess can name the removed item.
        subscribeWithLifecycle(subscribe, DeleteUserDataObserver(this, mId, view), lifecycleProvider)
    }

    override fun addComplaint(param: ComplaintReq) {
        view.hideLoading()
        val subscribe = model.addComplaint(param)

        subscribeWithLifecycle(subscribe, ComplaintObserver(this, view), lifecycleProvider)
    }

}
