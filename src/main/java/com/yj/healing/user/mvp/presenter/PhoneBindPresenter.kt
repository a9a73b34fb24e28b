package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.isParamCorrectWhenLogin
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.login.mvp.model.bean.SendCodeReq
import com.yj.healing.user.contract.LabelUpdateContract
import com.yj.healing.user.mvp.model.UserModel

class PhoneBindPresenter : BasePresenter<LabelUpdateContract.ProfileView>(),
    LabelUpdateContract.ProfilePresenter {

    private var userModel = UserModel()

    override fun updateProfile(phone: String, code: String) {
        // Bad phone or code stops here, before any request is made or loading state changes.
        if (!isParamCorrectWhenLogin(view, phone, code)) {
            return
        }
        view.hideLoading()
        subscribeWithLifecycle(
            userModel.changePhone(phone, code), ChangePhoneObserver(this, view), lifecycleProvider
        )
    }

    /**
     * Despite its name, this sends a verification code to the given phone number.
     */
    override fun updateNickname(phone: String) {
        view.hideLoading()
        // The request includes the app version and device IP from the application context along
        // with the phone.
        val signup = userModel.sendCode(
            SendCodeReq(
                phone,
                DeviceUtil.getAppVersion(BaseApplication.context),
                DeviceUtil.getIpAddress(BaseApplication.context)
            )
        )
        // Success only shows a hint; the phone is not changed until updateProfile is called with
        // the code.
        subscribeWithLifecycle(signup, SendCodeObserver(this, view), lifecycleProvider)
    }

}
