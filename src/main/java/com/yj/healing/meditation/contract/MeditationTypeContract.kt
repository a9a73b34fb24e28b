/*
 * Declares the meditation category screen contract: loadMeditationTypes fetches the categories for
 * one msId and the view receives them through showMeditationTypes.
 */
package com.yj.healing.meditation.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

interface MeditationTypeContract {

    interface MeditationTypeView : BaseView {

        /**
         * 显示分类列表
         */
        fun showMeditationTypes(mList: List<MeditationTypeInfo>)

    }

    interface MeditationTypePresenter {

        /**
         * 加载分类列表
         */
        fun loadMeditationTypes(msId: String)

    }

}
