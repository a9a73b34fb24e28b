/*
 * After a save, a true result makes the presenter load the count for the stored content, while
 * false shows a count of zero.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

//保存冥想记录
class MindSaveObserver (
    private var presenter: MindfulnessPresenter,
    private val content:String,
    view:BaseView
) : BaseObserver<Boolean>(view) {
    override fun onNext(t: Boolean) {
        if (t)
            presenter.loadMeditationCount(content)
        else
            presenter.view.showRecordCount(0)
    }

}
