/*
 * Shows the notice value given at construction once the request emits. The emitted value must be a
 * Boolean, but its content is not checked.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.rx.BaseObserver

internal class SuccessObserver(private val presenter: MoodListPresenter, private val value: String, view: com.kotlin.base.mvp.view.BaseView) : BaseObserver<Any>(view) {

    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.showNotice(value)

    }
}
