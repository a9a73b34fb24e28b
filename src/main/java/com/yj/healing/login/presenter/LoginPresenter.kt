/*
 * Presenter for the login screen: it checks input, sends code-request, code-login and
 * third-party-login calls through LoginModel, and ties each call to the view's lifecycle. Both
 * login observers return here through onLoginSuccess, which signs in to the chat client;
 * ChatLoginCallback then reports back to the view.
 */
package com.yj.healing.login.presenter

import com.hyphenate.chat.EMClient
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.EncodeUtils
import com.kotlin.base.view.isParamCorrectWhenLogin
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.contract.LoginContract
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.login.mvp.model.bean.LoginReq
import com.yj.healing.login.mvp.model.bean.SendCodeReq

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {
    private var loginModel: LoginModel = LoginModel()

    companion object {
        // Lets the observers reach the private loginImClient method.
        fun onLoginSuccess(presenter: LoginPresenter, info: LoginInfo) {
            presenter.loginImClient(info)
        }
    }

    override fun thirdPartyLogin(identityToken: String, loginType: String, wxMpOpenId: String,
                                 wxUnionId: String, registerType: String) {

        // Both third-party login and the LoginObserver path send their result through the same
        // onLoginSuccess and chat-login path.
        view.hideLoading()
        // 手机号登录请求
        subscribeWithLifecycle(loginModel.phoneLogin(identityToken, loginType, wxMpOpenId,
                wxUnionId, registerType), PhoneLoginObserver(this, view), lifecycleProvider)
    }

    override fun sendCode(phone: String) {
        view.hideLoading()
        // Version code and IP address are added to the request along with the phone number.
        val versionCode = AppUtils2.getAppVersion(BaseApplication.context)
        val ip = AppUtils2.getIpAddress(BaseApplication.context)

        subscribeWithLifecycle(loginModel.sendCode(SendCodeReq(phone, versionCode, ip)),
                SendCodeObserver(this, view), lifecycleProvider)
    }

    override fun loadStoredProfile() {
        val userNickname = UserPrefsHelper.getUserNickname()
        val userAvatar = UserPrefsHelper.getUserAvatar()
        val userPhone = UserPrefsHelper.getUserPhone()

        // The first argument is true when no nickname is stored, whether it is null or empty.
        view.showStoredProfile(userNickname.isNullOrEmpty(), userNickname, userAvatar, userPhone)
    }

    override fun login(phone: String, code: String, checked: Boolean, isLoginButtonClicked: Boolean) {
        //check if user agree rule
        if (!checked) {

            view.showMessage(R.string.login_check_agree_rules_hint)

            return
        }

        if (!isParamCorrectWhenLogin(view, phone, code)) {

            return
        }
        view.hideLoading()

        val versionCode = AppUtils2.getAppVersion(BaseApplication.context)
        val ip = AppUtils2.getIpAddress(BaseApplication.context)

        // LoginObserver saves the user and triggers loginImClient once the response arrives.
        subscribeWithLifecycle(loginModel.login(LoginReq(phone, code, "0",
                versionCode, ip, "0")), LoginObserver(this, view), lifecycleProvider)
    }

    private fun loginImClient(info: LoginInfo) {

        // The chat account is info.openId, and the password is EncodeUtils.encode of a fixed
        // prefix joined with info.userId, so it stays the same for each user.
        EMClient.getInstance().login(info.openId, EncodeUtils.encode(
                "yj_mzuymde1otqynzg5nzyzmd_" + info.userId), ChatLoginCallback(this, info))
    }
}
