/*
 * On any Boolean emission, tells the view that deleting the stored type succeeded; the Boolean
 * itself is not checked.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class MeditationTagObserver(
    private var presenter: MindfulnessPresenter,
    private val type: String,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onDeleteSuccess(type)
    }
}
