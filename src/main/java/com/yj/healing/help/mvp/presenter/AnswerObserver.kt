/*
 * Tells HelpDetailPresenter's view that an answer was added once the call delivers a value; the
 * value must cast to Boolean but is otherwise ignored.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class AnswerObserver(private val presenter: HelpDetailPresenter, view: BaseView) : BaseObserver<Any>(view) {

    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onAnswerAdded()
    }

}
