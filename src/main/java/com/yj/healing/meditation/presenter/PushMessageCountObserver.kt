/*
 * Shows the push message count fetched in onStatusMessage on the home view through showPushCount.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class PushMessageCountObserver(private val presenter: MeditationMainPresenterImpl, view: BaseView) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showPushCount(t)
    }

}
