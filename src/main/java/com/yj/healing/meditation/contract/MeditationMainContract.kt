/*
 * Declares the meditation home screen contract on top of the shared main contract, so the home
 * view also handles message counts and the presenter also reacts to status changes.
 */
package com.yj.healing.meditation.contract

import com.yj.healing.help.base.MainContract
import com.yj.healing.meditation.mvp.model.bean.MeditationMainInfo

interface MeditationMainContract {

    interface MeditationMainView : MainContract.MsgCountView{

        /**
         * 显示主页列表
         */
        fun showMeditationMain(mList: List<MeditationMainInfo>)

    }

    interface MeditationMainPresenter : MainContract.StatusView {

        /**
         * 加载主页列表
         */
        fun loadMeditationSpecies()

    }

}
