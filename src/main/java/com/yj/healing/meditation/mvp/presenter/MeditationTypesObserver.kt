/*
 * Passes the emitted list of meditation types to MindfulnessPresenterImpl's view for display, as
 * the result of its loadMeditationTypes call.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

class MeditationTypesObserver(
    private var presenter: MindfulnessPresenterImpl,
    view: BaseView
) : BaseObserver<MutableList<MeditationTypeInfo>>(view) {

    override fun onNext(t: MutableList<MeditationTypeInfo>) {
        presenter.view.showMeditationTypes(t);
    }
}
