/*
 * Declares the meditation list screen's contract, where each presenter load has a matching view
 * callback that receives the fetched list: loadMeditationSevens feeds showMeditationList and
 * loadMeditationTypes feeds showMeditationTypes.
 */
package com.yj.healing.meditation.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

interface MeditationListContract {

    interface MeditationListView : BaseView {

        /**
         * 显示冥想列表
         */
        fun showMeditationList(mList: List<MeditationListInfo>)

        /**
         * 显示分类列表
         */
        fun showMeditationTypes(mList: List<MeditationTypeInfo>)

    }

    /**
     * Both loads take the same msId key.
     */
    interface MeditationListPresenter {

        /**
         * 加载冥想列表
         */
        fun loadMeditationSevens(msId: String)

        /**
         * 加载分类列表
         */
        fun loadMeditationTypes(msId: String)

    }

}
