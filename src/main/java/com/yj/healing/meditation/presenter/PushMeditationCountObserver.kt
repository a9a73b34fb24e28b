package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

/**
 * After a successful push, reloads the count of the pushed meditation. The returned Boolean is
 * not checked.
 */
class PushMeditationCountObserver(private val presenter: MusicListPresenterImpl, private val mid: String, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.loadMeditationCount(mid)
    }

}
