/*
 * Passes the meditation count returned by the model straight to the experience view's
 * showMeditationCount.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class ExperienceCountObserver(private val presenter: ExperiencePresenterImpl, view: BaseView) : BaseObserver<Int>(view) {

    override fun onNext(t: Int) {
        presenter.view.showMeditationCount(t)
    }

}
