/*
 * MVP contract for posting a help request: the view shows problem types and receives a success
 * flag, and the actions submit the request and load the types.
 */
package com.yj.healing.help.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo

interface AddHelpContract {
    interface AddHelpView : BaseView {
        fun showProblemTypes(problemTypes: List<ProblemTypeInfo>)
        fun onAddResult(isSuccess: Boolean)
    }

    interface AddHelpActions {
        fun addHelp(param: AddHelpReq)
        fun loadProblemTypes()
    }
}
