/*
 * On any Boolean emission, reports success for the stored msId through the view's onPraiseSuccess,
 * ignoring the Boolean value.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class MeditationRemoveObserver(
    private var presenter: MindfulnessPresenter,
    private val msId:String,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onPraiseSuccess(msId)
    }
}
