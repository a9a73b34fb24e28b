/*
 * Does the same forwarding as MeditationTypeListObserver, but for the standalone category screen
 * driven by MeditationTypePresenterImpl.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

class MeditationTypeObserver(private val presenter: MeditationTypePresenterImpl, view: BaseView) : BaseObserver<List<MeditationTypeInfo>>(view) {

    override fun onNext(t: List<MeditationTypeInfo>) {
        presenter.view.showMeditationTypes(t)
    }

}
