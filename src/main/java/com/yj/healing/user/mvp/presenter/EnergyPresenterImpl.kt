/*
 * Requests the current user's energy records and lets EnergyObserver compute the total and push
 * both to the view. A missing stored user id becomes an empty string instead of stopping the call,
 * so the request is made either way.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.EnergyContract
import com.yj.healing.user.mvp.model.UserModel

class EnergyPresenterImpl : BasePresenter<EnergyContract.EnergyView>(), EnergyContract.EnergyPresenter {

    private val userModel: UserModel = UserModel()

    override fun loadEnergy() {
        val uid = UserPrefsHelper.getUserId() ?: ""
        subscribeWithLifecycle(userModel.getEnergys(uid), EnergyObserver(this, view), lifecycleProvider)
    }
}
