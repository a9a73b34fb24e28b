/*
 * On any Boolean emission, tells the presenter's view that a complaint succeeded, whatever the
 * Boolean's value.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

//冥想提交举报
class MeditationActionObserver(
    private var presenter: MindfulnessPresenter,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onComplaintSuccess()
    }
}
