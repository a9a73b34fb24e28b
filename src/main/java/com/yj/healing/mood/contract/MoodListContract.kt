/*
 * Defines a mood feed screen. The presenter refreshes, pages by style, deletes or likes a mood
 * under a filterType, and files complaints. The view receives each batch with a Boolean flag,
 * action results keyed by mood and user, and its own loading pair.
 */
package com.yj.healing.mood.contract

import com.yj.healing.help.base.MainContract
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.MoodInfo

interface MoodListContract {

    /**
     * Builds on MainContract.MsgCountView rather than BaseView, so it inherits whatever that
     * interface declares.
     */
    interface MoodListView : MainContract.MsgCountView {
        fun showMoodList(moodList: List<MoodInfo>,limit_over:Boolean)
        fun showNotice(text:String)
        fun showError(msg:String)
        /**
         * 删除 点赞 成功
         */
        fun showActionResult(moodId:String,userId:String,result: String)
        /**
         * 加载中
         */
        fun showLoading3()
        /**
         * 加载完毕
         */
        fun hideLoading3()
    }

    /**
     * Extends MainContract.StatusView, so any implementation must also provide that interface's
     * members. As in the detail contract, getMoodList's leading isRefresh default can be skipped
     * only with named arguments.
     */
    interface MoodListPresenter : MainContract.StatusView {
        /**
         * 刷新界面
         */
        fun refresh()
        /**
         * 加载更多
         */
        fun loadMore(style:String)
        /**
         * 发圈 加载数据
         */
        fun getMoodList(isRefresh:Boolean=false, style: String)
         /**
         * 删除动态
         */
        fun deleteMood(userId:String,moodId: String,filterType: String)
        /**
         * 动态点赞
         */
        fun likeMood(userId:String,moodId: String,filterType: String)
        /**
         * 动态投诉举报
         */
        fun submitComplaint(complaintParam: ComplaintReq)

    }
}
