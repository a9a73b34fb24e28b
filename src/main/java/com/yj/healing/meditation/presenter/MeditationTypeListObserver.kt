/*
 * Passes the category list fetched for the meditation list screen straight to
 * MeditationListPresenterImpl's view without change.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

class MeditationTypeListObserver(private val presenter: MeditationListPresenterImpl, view: BaseView) : BaseObserver<List<MeditationTypeInfo>>(view) {

    override fun onNext(t: List<MeditationTypeInfo>) {
        presenter.view.showMeditationTypes(t)
    }

}
