/*
 * Defines the two sides of a single mood's detail screen. The presenter loads the mood and pages
 * its comments by cursor, posts and deletes comments, toggles likes, deletes the mood and files
 * complaints. Each outcome comes back through the matching view callback, for example
 * deleteComment leading to showCommentDeleted. The view's separate loading pair and showToast sit
 * beside whatever BaseView already provides.
 */
package com.yj.healing.mood.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo

interface MoodDetailContract {
    /**
     * Comment pages arrive with a hasMore flag, which the caller uses to decide whether to request
     * the next cursor.
     */
    interface MoodDetailView : BaseView {
        fun showMoodDetail(moodInfo: MoodInfo)
        /**
         * 动态评论（评论、回复）成功
         */
        fun showCommentPublished(moodId:String)

        /**
         * 删除评论成功
         */
        fun showCommentDeleted(result: String,info:MoodDetailsCacheInfo)
        /**
         * 加载评论
         */
        fun showComments(commentList: MutableList<MoodCommentInfo>, hasMore:Boolean)
        /**
         * 加载中
         */
        fun showLoading2()
        /**
         * 加载完毕
         */
        fun hideLoading2()
        /**
         * 展示吐司
         */
        fun showToast(msg:String)
        fun showEmpty()
        /**
         * 动态点赞或取消赞 成功
         */
        fun showPublishResult(commentId: String, moodId: String, like: String)
        /**
         * 删除动态成功
         */
        fun showDeleteResult(moodId: String)

    }

    /**
     * Because isRefresh comes first and is followed by required parameters, a Kotlin caller can
     * omit it only by passing the others as named arguments. Java callers must always supply all
     * four.
     */
    interface MoodDetailPresenter {
        /**
         * 发布评论
         */
        fun publishComment(moodId: String, toUserId: String, content: String)

        /**
         * 加载评论
         */
        fun setExperienceList(isRefresh: Boolean = false, userId:String, moodId:String, cursor: String)

        /**
         * 删除评论
         */
        fun deleteComment(userId: String, commentId: String, moodId: String)
        /**
         * 删除动态
         */
        fun deleteMood(moodDelId: String)
        /**
         * 动态点赞
         */
        fun addLike(moodLikeId: String, userId: String)
        /**
         * 取消赞
         */
        fun removeLike(moodId: String, userId: String)
        /**
         * 加载动态详情
         */
        fun loadMoodDetail(moodId:String)
        /**
         * 动态投诉举报
         */
        fun submitComplaint(complaintParam: ComplaintReq)
    }
}
