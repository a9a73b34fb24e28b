/*
 * Runs the audio list screen: it loads share info, meditation counts and audio lists, and pushes a
 * status that then triggers a count reload. Audio results are appended to selectedList, which both
 * list observers share with this presenter.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.contract.MusicListContract
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MusicListPresenterImpl : BasePresenter<MusicListContract.MusicListView>(), MusicListContract.MusicListPresenter {

    private val model = MeditationModel()

    /**
     * It is public because the list observers append to it. Each load adds to it, and the view
     * receives the whole list, not only the latest batch.
     */
    var selectedList: MutableList<MeditationListInfo> = mutableListOf()

    override fun loadShareInfo(mtId: String) {
        view.hideLoading()
        val subscribe = model.getShareInfo(mtId)

        subscribeWithLifecycle(subscribe, MusicShareInfoObserver(this, view), lifecycleProvider)
    }

    fun loadMeditationCount(mid: String) {
        view.hideLoading()
        val subscribe = model.getMeditationCount(mid)

        subscribeWithLifecycle(subscribe, MeditationCountObserver(this, view), lifecycleProvider)
    }

    override fun loadMusicList(msId: String, type: Int) {
        view.hideLoading()
        // A type of 1 selects the music audio call and MusicAudioListObserver; any other value,
        // such as 0 or 2, selects the sevens call and MeditationSevenListObserver.
        val subscribe = if (type == 1) model.getMeditationMusicAudios(msId) else model.getMeditationSevens(msId)
        val observer = if (type == 1) MusicAudioListObserver(this, type, view) else MeditationSevenListObserver(this, type, view)

        subscribeWithLifecycle(subscribe, observer, lifecycleProvider)
    }

    override fun pushMeditationCount(mid: String, mrStatus: String) {
        view.hideLoading()
        val subscribe = model.pushMeditationCount(mid, mrStatus)

        subscribeWithLifecycle(subscribe, PushMeditationCountObserver(this, mid, view), lifecycleProvider)
    }

}
