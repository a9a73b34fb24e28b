/*
 * Pairs a view that shows a list of meditation entries with a presenter that loads the seven-day
 * meditations for an id.
 */
package com.yj.healing.meditation.mvp.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

interface MeditationListContract {
    interface MeditationListView:BaseView {
        fun showMeditationList(meditationList: MutableList<MeditationListInfo>)
    }

    interface MeditationListPresenter {
        fun loadSevenDayMeditations(msId: String)
    }
}
