/*
 * Reports the noticeType captured at construction back to the view once the open request emits.
 * The emitted value must be a Boolean and is otherwise ignored.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

internal class OpenNoticeObserver(private val presenter: OpenNoticePresenter, private val noticeType: String, view: BaseView) : BaseObserver<Any>(view) {
    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onNoticesOpened(noticeType)
    }
}
