/*
 * Handles type 1 results of MusicListPresenterImpl.loadMusicList with the same body as
 * MeditationSevenListObserver: items are marked state 2, appended to selectedList, and the whole
 * list goes to the view.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MusicAudioListObserver(private val presenter: MusicListPresenterImpl, private val type: Int, view: BaseView) : BaseObserver<List<MeditationListInfo>>(view) {

    override fun onNext(t: List<MeditationListInfo>) {
        t.forEach {
            it.setmState(2)
            presenter.selectedList.add(it)
        }
        presenter.view.showMusicList(presenter.selectedList, type)
    }

}
