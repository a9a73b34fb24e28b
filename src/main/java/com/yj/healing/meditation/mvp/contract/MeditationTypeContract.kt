/*
 * Extends the meditation type view and presenter from another contract package with message-count
 * and status contracts, adding a detail display to the view and a share-info load to the
 * presenter.
 */
package com.yj.healing.meditation.mvp.contract

import com.yj.healing.help.base.MainContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

interface MeditationTypeContract{

    interface MeditationTypeView:com.yj.healing.meditation.contract.MeditationTypeContract.MeditationTypeView,
        MainContract.MsgCountView {
        fun showMeditationDetail(info: MeditationListInfo)
    }

    interface MeditationTypePresenter: com.yj.healing.meditation.contract.MeditationTypeContract.MeditationTypePresenter,
        MainContract.StatusView {
        fun loadShareInfo()
    }
}
