/*
 * Declares the audio list screen contract. loadMusicList uses its type to pick the source and
 * echoes it back to showMusicList, and loadShareInfo ends in showShareInfo. pushMeditationCount
 * reports a status, which then leads to showMeditationCount through a count reload.
 */
package com.yj.healing.meditation.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

interface MusicListContract {

    interface MusicListView : BaseView {

        /**
         * 显示音频列表
         */
        fun showMusicList(mList: List<MeditationListInfo>, type: Int)

        /**
         * 显示分享信息
         */
        fun showShareInfo(shareInfo: ShareInfo)

        /**
         * 显示冥想数量
         */
        fun showMeditationCount(count: Int)

    }

    interface MusicListPresenter {

        /**
         * 加载音频列表
         */
        fun loadMusicList(msId: String, type: Int)

        /**
         * 加载分享信息
         */
        fun loadShareInfo(mtId: String)

        /**
         * 推送冥想状态
         */
        fun pushMeditationCount(mid: String, mrStatus: String)

    }

}
