/*
 * Presenter for posting a help request. addHelp sends the request through HelpModel and leaves the
 * outcome to AddHelpObserver, with the subscription bound to the lifecycle provider.
 * loadProblemTypes reads the types from HelpHelper synchronously, without going through the model.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.R
import com.yj.healing.help.contract.AddHelpContract.AddHelpActions
import com.yj.healing.help.contract.AddHelpContract.AddHelpView
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.helper.HelpHelper

class AddHelpPresenter : BasePresenter<AddHelpView>(), AddHelpActions {
    private val model = HelpModel()

    override fun addHelp(param: AddHelpReq) {
        view.hideLoading()
        val observable = model.addHelp(param)
        val observer = AddHelpObserver(this, view)
        observable.subscribeWithLifecycle(observer, lifecycleProvider)
    }

    override fun loadProblemTypes() {
        val data = HelpHelper.getProblemTypeList()

        // Only null triggers the hint; an empty list still goes to showProblemTypes.
        if (data == null) {
            view.showMessage(R.string.help_type_not_get_hint)
        } else {
            view.showProblemTypes(data)
        }
    }
}
