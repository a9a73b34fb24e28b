/*
 * Converts the untyped count to an Int through Number, so any numeric type is accepted and a value
 * such as 3.7 becomes 3, then shows it as the push count.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class PushCountObserver(private val presenter: HelpListPresenter, view: BaseView) : BaseObserver<Any>(view) {

    override fun onNext(t: Any) {
        handleCount((t as Number).toInt())
    }

    fun handleCount(count: Int) {
        presenter.view.showPushCount(count)
    }

}
