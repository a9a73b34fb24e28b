/*
 * Shows the fetched meditation count on the audio list view; it is also the last step after
 * pushMeditationCount.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class MeditationCountObserver(private val presenter: MusicListPresenterImpl, view: BaseView) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showMeditationCount(t)
    }

}
