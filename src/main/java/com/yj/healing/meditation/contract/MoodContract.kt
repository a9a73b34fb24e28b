/*
 * Declares the mood-expression screen contract, where each presenter action returns through its
 * own view callback. The sentiment list, share info, praise, deletion and complaint each report
 * success separately, and the list also has an error path. The delete and praise callbacks carry
 * back the id that was sent, so the view can find the affected item.
 */
package com.yj.healing.meditation.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.mood.mvp.model.bean.ComplaintReq

interface MoodContract {

    interface MoodView : BaseView {

        /**
         * 显示分享信息
         */
        fun showShareInfo(shareInfo: ShareInfo)

        /**
         * 显示删除结果
         */
        fun onDeleteSuccess(mId: String)

        /**
         * 显示点赞结果
         */
        fun onPraiseSuccess(relevanceId: String)

        /**
         * 显示投诉结果
         */
        fun onComplaintSuccess()

        /**
         * 显示心情列表
         */
        fun showSentimentList(mList: List<MeditationSentimentInfo>, refresh: Boolean)

        /**
         * 显示错误提示
         */
        fun showSentimentError()

    }

    interface MoodPresenter {

        /**
         * 加载心情表达列表
         */
        fun setExperienceList(refresh: Boolean = false, type: String, mId: String, pageSize: String, createTime: String)

        /**
         * 加载分享信息
         */
        fun loadShareInfo(mtId: String)

        /**
         * 点赞
         */
        fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String)

        /**
         * 删除用户数据
         */
        fun deleteUserData(mId: String)

        /**
         * 投诉
         */
        fun addComplaint(param: ComplaintReq)

    }

}
