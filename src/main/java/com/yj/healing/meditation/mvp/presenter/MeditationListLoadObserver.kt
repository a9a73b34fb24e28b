/*
 * Accumulates pages of meditation entries in the presenter's shared list and shows the full list
 * after each page.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

//分页获取冥想记录

class MeditationListLoadObserver(
    private var presenter: MindfulnessPresenter,
    view:BaseView
) : BaseObserver<MutableList<MeditationListInfo>>(view) {

    /**
     * Marks each item with state 2 before adding it; nothing clears the list here, so pages of 10
     * and 5 leave 15 shown.
     */
    override fun onNext(t: MutableList<MeditationListInfo>) {
        for(item in t){
            item.setmState(2)
            presenter.meditationList.add(item)
        }
        presenter.view.showMeditationList(presenter.meditationList)
    }
}
