/*
 * Handles results of MusicListPresenterImpl.loadMusicList when type is not 1. Each item gets state
 * 2 and is appended to the presenter's selectedList, and the view receives that whole accumulated
 * list with the original type.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MeditationSevenListObserver(private val presenter: MusicListPresenterImpl, private val type: Int, view: BaseView) : BaseObserver<List<MeditationListInfo>>(view) {

    override fun onNext(t: List<MeditationListInfo>) {
        t.forEach {
            it.setmState(2)
            presenter.selectedList.add(it)
        }
        presenter.view.showMusicList(presenter.selectedList, type)
    }

}
