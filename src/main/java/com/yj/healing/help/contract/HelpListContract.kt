/*
 * MVP contract for the help list screen: actions page the list, fetch problem types and the
 * percent summary and send praise, while the view receives pages, the percent and the praised
 * item's id. Each side also extends a shared main-screen contract, whose status callbacks
 * HelpListPresenter implements.
 */
package com.yj.healing.help.contract

import com.yj.healing.help.base.MainContract
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo

interface HelpListContract {
    interface HelpListView : MainContract.MsgCountView {
        fun showHelpList(list: List<HelpListInfo>, mode: Boolean)
        fun showPercent(percent: HelpPercentInfo)
        fun onPraiseSuccess(id: String)
    }

    interface HelpListActions : MainContract.StatusView {
        fun loadHelpList(mode: Boolean, lastItemTime: String)
        fun loadProblemTypes()
        fun loadProblemPercent()
        fun givePraise(praiseType: String, gpRelevanceId: String, toOpenId: String)
    }
}
