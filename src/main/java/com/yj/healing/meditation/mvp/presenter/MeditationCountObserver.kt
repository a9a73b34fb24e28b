/*
 * Forwards each emitted Int straight to the presenter's view as the record count, without checking
 * or changing it.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class MeditationCountObserver(
    private var presenter: MindfulnessPresenter,
    view:BaseView
) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showRecordCount(t)
    }
}
