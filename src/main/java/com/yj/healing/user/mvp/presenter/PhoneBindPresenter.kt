/*
 * Handles binding a new phone in two steps: sendCode requests a verification code for the number,
 * then changePhone submits the number and code. Each step subscribes its model request with its
 * own observer, SendCodeObserver or ChangePhoneObserver, which only reports back to the view.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.isParamCorrectWhenLogin
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.login.mvp.model.bean.SendCodeReq
import com.yj.healing.user.contract.PhoneBindContract
import com.yj.healing.user.mvp.model.UserModel

class PhoneBindPresenter : BasePresenter<PhoneBindContract.View>(),
    PhoneBindContract.Presenter {

    private var userModel = UserModel()

    override fun changePhone(phone: String, code: String) {
        // When isParamCorrectWhenLogin rejects the phone or code, no request is sent and
        // hideLoading is not called.
        if (!isParamCorrectWhenLogin(view, phone, code)) {
            return
        }
        view.hideLoading()
        subscribeWithLifecycle(
            userModel.changePhone(phone, code), ChangePhoneObserver(this, view), lifecycleProvider
        )
    }

    override fun sendCode(phone: String) {
        view.hideLoading()
        // The request carries the app version and device IP address alongside the phone.
        val sendCodeRequest = userModel.sendCode(
            SendCodeReq(
                phone,
                DeviceUtil.getAppVersion(BaseApplication.context),
                DeviceUtil.getIpAddress(BaseApplication.context)
            )
        )
        // Success only shows a hint; the phone is not changed until changePhone is called with
        // the code.
        subscribeWithLifecycle(sendCodeRequest, SendCodeObserver(this, view), lifecycleProvider)
    }

}
