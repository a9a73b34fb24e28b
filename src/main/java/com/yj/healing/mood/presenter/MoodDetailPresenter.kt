/*
 * Drives the mood detail screen. Each method builds a request on one shared MoodModel and binds it
 * to lifecycleProvider with subscribeWithLifecycle. A dedicated observer then calls back into
 * view. Comment loading is a two-step chain: setExperienceList requests a short list for
 * CommentCacheObserver, which caches it and only then calls loadComments for the real page. Praise
 * requests carry the UserPrefsHelper ids and the app version.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.contract.MoodDetailContract
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq

class MoodDetailPresenter : BasePresenter<MoodDetailContract.MoodDetailView>(), MoodDetailContract.MoodDetailPresenter {
    private val moodModel = MoodModel()

    companion object {
        // Page size for loadComments; setExperienceList's first request passes 3 in the same
        // argument slot.
        const val PAGE_SIZE = 15
    }

    override fun submitComplaint(param: ComplaintReq) {
        view.hideLoading()
        moodModel.addComplaint(param)
            .subscribeWithLifecycle(DetailComplaintObserver(this, view), lifecycleProvider)
    }

    override fun setExperienceList(refresh: Boolean, type: String, mId: String, createTime: String) {
        // hideLoading is only called for non-refresh loads; a refresh goes straight to the
        // request.
        if (!refresh) {
            view.hideLoading()
        }
        // This request only feeds the cache, and its result is what triggers loadComments.
        moodModel
            .getCommentList(mId, "1", "0", 3)
            .subscribeWithLifecycle(CommentCacheObserver(this, refresh, type, mId, createTime, view),
                lifecycleProvider)
    }

    override fun addLike(udRelevanceId: String, cRelationId: String) {
        moodModel
            .deleteDetailsComment(udRelevanceId, cRelationId)
            .subscribeWithLifecycle(DetailsCacheObserver(this, udRelevanceId, view), lifecycleProvider)
    }

    override fun removeLike(gpRelevanceId: String, toOpenId: String) {
        view.hideLoading()
        // A null UserPrefsHelper.userId is sent as an empty string here, unlike publishComment,
        // which passes it as is.
        moodModel.addGivePraise(
            GivePraiseReq(
                "5",
                gpRelevanceId,
                UserPrefsHelper.userId ?: "",
                UserPrefsHelper.userOpenId,
                toOpenId,
                DeviceUtil.getAppVersion(BaseApplication.context)
            )
        ).subscribeWithLifecycle(LikeMoodObserver(this, gpRelevanceId, view), lifecycleProvider)
    }

    /**
     * Both a result and a failure reach view.showPublishResult through PushCommentObserver, which
     * also carries relationId and cContent.
     */
    override fun deleteComment(relationId: String, cContent: String, toOpenId: String) {
        moodModel
            .pushComment(relationId, cContent, toOpenId)
            .subscribeWithLifecycle(PushCommentObserver(this, relationId, cContent, view), lifecycleProvider)
    }

    override fun deleteMood(mId: String) {
        moodModel.deleteUserData((0).toString(), mId)
            .subscribeWithLifecycle(DeleteMoodObserver(this, mId, view), lifecycleProvider)
    }

    override fun loadMoodDetail(mId: String) {
        view.hideLoading()
        moodModel.getHelpDetail(mId)
            .subscribeWithLifecycle(MoodInfoObserver(this, view), lifecycleProvider)
    }

    /**
     * Called back by CommentCacheObserver, after it writes the cache, with the arguments
     * setExperienceList received.
     */
    internal fun loadComments(refresh: Boolean, type: String, mId: String, createTime: String) {
        moodModel.getCommentList(mId, type, createTime, PAGE_SIZE)
            .subscribeWithLifecycle(CommentListObserver(this, refresh, view), lifecycleProvider)
    }

    override fun publishComment(praiseType: String, gpRelevanceId: String, toOpenId: String) {
        moodModel.addGivePraise(
            GivePraiseReq(
                praiseType,
                gpRelevanceId,
                UserPrefsHelper.userId,
                UserPrefsHelper.userOpenId,
                toOpenId,
                DeviceUtil.getAppVersion(BaseApplication.context)
            )
        ).subscribeWithLifecycle(PraiseObserver(this, gpRelevanceId, view), lifecycleProvider)
    }
}
