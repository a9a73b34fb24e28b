/*
 * Reports a successful praise on the list by passing the id captured at construction to the view,
 * since the Boolean result carries no item id.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class ListPraiseObserver(private val presenter: HelpListPresenter, private val relevanceId: String, view: BaseView) : BaseObserver<Any>(view) {

    override fun onNext(p0: Any) {
        onNext(p0 as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onPraiseSuccess(relevanceId)
    }

}
