/*
 * Drives the mood list screen. Most methods start one request on a single shared MoodModel, bound
 * to lifecycleProvider, with an observer that reports back to view. onStatusChanged instead reads
 * a count synchronously. Paging sends PAGE_SIZE and passes lastItemTime through unchanged.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.contract.MoodListContract
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class MoodListPresenter : BasePresenter<MoodListContract.MoodListView>(), MoodListContract.MoodListPresenter {

    private val moodModel = MoodModel()

    companion object {
        const val PAGE_SIZE = 15
    }

    override fun getMoodList(refresh: Boolean, lastItemTime: String) {
        // Only non-refresh loads call hideLoading first.
        if (!refresh) {
            view.hideLoading()
        }
        moodModel.getMoodList(PAGE_SIZE, lastItemTime)
            .subscribeWithLifecycle(MoodListObserver(this, refresh, view), lifecycleProvider)
    }
    /**
     * A refresh only reloads the mood types; the list itself is requested through getMoodList.
     */
    override fun refresh() {
        fetchMoodTypes()
    }
    private fun fetchMoodTypes() {
        view.hideLoading()
        moodModel.getMoodTypeList()
            .subscribeWithLifecycle(MoodTypeObserver(this, view), lifecycleProvider)
    }

    override fun submitComplaint(param: ComplaintReq) {
        view.hideLoading()
        moodModel.addComplaint(param)
                .subscribeWithLifecycle(ListComplaintObserver(this, view), lifecycleProvider)
    }

    override fun loadMore(mId: String) {
        view.hideLoading()
        // Sends deleteUserData with "0" and the mood id; DeleteMoodListObserver then reports that
        // id to view.showError.
        moodModel.deleteUserData((0).toString(), mId)
                .subscribeWithLifecycle(DeleteMoodListObserver(this, mId, view), lifecycleProvider)
    }

    override fun deleteMood(praiseType: String, gpRelevanceId: String, toOpenId: String) {
        // Unlike the detail screen's removeLike, UserPrefsHelper.userId is passed without a null
        // fallback.
        moodModel.addGivePraise(
            GivePraiseReq(
                praiseType,
                gpRelevanceId,
                UserPrefsHelper.userId,
                UserPrefsHelper.userOpenId,
                toOpenId,
                DeviceUtil.getAppVersion(BaseApplication.context)
            )
        ).subscribeWithLifecycle(
            SuccessObserver(this, gpRelevanceId, view),
            lifecycleProvider
        )
    }

    override fun likeMood(relationId: String, cContent: String, toOpenId: String) {
        moodModel
            .pushComment(relationId, cContent, toOpenId)
            .subscribeWithLifecycle(PublishObserver(this, relationId, cContent, view), lifecycleProvider)
    }

    override fun onStatusMessage(type: String) {
        // The fetched count reaches the view via CountObserver, while onStatusChanged reads
        // MoodModel.getUnReadMsgCount directly without a request.
        moodModel.getPushMessageCount(type)
                .subscribeWithLifecycle(CountObserver(this, view), lifecycleProvider)
    }

    override fun onStatusChanged() {
        view.showUnreadCount(moodModel.getUnReadMsgCount())
    }
}
