package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.mvp.model.bean.EnergyInfo

/**
 * Sums ueValue across sources to produce the total shown: ueType 0 is a gain, any other a spend
 * (the list shows it as "- value").
 */
class EnergyObserver(
    private val presenter: EnergyPresenterImpl,
    view: BaseView
) : BaseObserver<List<EnergyInfo>>(view) {

    override fun onNext(t: List<EnergyInfo>) {
        // Empty list gives "0"; the Int sum can overflow on very large values.
        var total = 0
        t.forEach { total += if (it.ueType == 0) it.ueValue else -it.ueValue }
        presenter.view.showEnergy(t, total.toString())
    }
}
