/*
 * Couples an energy screen, which renders the source list together with a precomputed total
 * string, to a presenter that only triggers loading.
 */
package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.user.mvp.model.bean.EnergyInfo

interface EnergyContract {

    interface EnergyView : BaseView {

        /** 显示能量（能量来源列表和总能量） */
        fun showEnergy(list: List<EnergyInfo>, total: String)

    }

    interface EnergyPresenter {

        /** 获取能量（获取能量来源列表和总能量） */
        fun loadEnergy()

    }
}
