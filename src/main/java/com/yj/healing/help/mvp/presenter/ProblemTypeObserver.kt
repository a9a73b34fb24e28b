/*
 * Persists the fetched problem type list through fastjson and SpUtils instead of showing it, so
 * HelpListPresenter.loadProblemTypes never updates the view. An empty list is serialised and
 * stored as well.
 */
package com.yj.healing.help.mvp.presenter

import com.alibaba.fastjson.JSON
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.SpUtils
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo

class ProblemTypeObserver(private val presenter: HelpListPresenter, view: BaseView) : BaseObserver<List<ProblemTypeInfo>>(view) {
    override fun onNext(t: List<ProblemTypeInfo>) {
        // Cache the problem types as JSON in the shared preferences
        val str = JSON.toJSONString(t)
        val sp = SpUtils.getInstance()
        sp.putString("sp_help_problem_type", str)
    }

}
