/*
 * Shows the emitted unread count on the view, paired with the type it was requested for.
 */
package com.yj.healing.message.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class AppMessageCountObserver(
    private var presenter: AppMessagePresenterImpl,
    private val type:String,
    view:BaseView
) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showUnreadCount(type,t)
    }
}
