/*
 * MVP contract for a help request's detail screen, pairing actions to load, delete, praise, report
 * and answer with a view callback for each outcome.
 */
package com.yj.healing.help.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.mood.mvp.model.bean.ComplaintReq

interface HelpDetailContract {
    interface HelpDetailView : BaseView {
        fun onDetailMissing()
        fun onHelpDeleted()
        fun onComplaintSubmitted()
        fun onPraiseSent()
        fun showDetail(detail: HelpDetailInfo, problemTypeName: String)
        fun showAnswers(list: List<ProblemAnswerInfo>, mode: Boolean)
        fun onAnswerAdded()
    }

    interface HelpDetailActions {
        fun loadDetail(pId: String)
        /**
         * The problem id and lastItemTime are passed to the model with a page size of 10, and mode
         * goes back unchanged to showAnswers. DetailObserver starts the list with mode true and
         * lastItemTime "0".
         */
        fun loadAnswers(problemId: String, mode: Boolean, lastItemTime: String)
        fun deleteHelp(pId: String)
        fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String)
        fun addComplaint(param: ComplaintReq)
        fun addAnswer(problemId: String, content: String, toOpenId: String)
    }
}
