/*
 * Shows the emitted Int as the push message count on MindfulnessPresenterImpl's view, as requested
 * by onStatusMessage.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class PushMessageCountObserver(
        private var presenter: MindfulnessPresenterImpl,
        view: BaseView
) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showPushCount(t)
    }
}
