package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

/**
 * After a successful push, reloads the count with an empty id. The returned Boolean is not
 * checked.
 */
class PushMeditationCountObserver(private val presenter: MusicListPresenterImpl, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.loadMeditationCount("")
    }

}
