/*
 * Drives the main screen. Each request goes through MainModel and is subscribed with
 * lifecycleProvider to its own observer, which reports back to the view. Login is a chain: login2
 * runs the phone login, LoginObserver saves the result and calls loginIm, and ImLoginListener then
 * sets the profile dialog. pushPointCount and checkUserStatus are skipped when no user id is
 * stored, while the other requests run regardless.
 */
package com.yj.healing.home.presenter

import com.hyphenate.chat.EMClient
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.CryptoUtils
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.base2.getUserStatus
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.help.base.MainContract
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.main.mvp.model.MainModel

class MainPresenter : BasePresenter<MainContract.MainView>(),
    MainContract.MainPresenterContract {

    /**
     * One model instance per presenter, shared by every request below.
     */
    private val mainModel = MainModel()

    override fun pushPointCount(pointId: String, pointName: String) {
        if (UserPrefsHelper.getUserId().isNullOrEmpty().not()) {
            mainModel.pushUICount(pointId, pointName).subscribeWithLifecycle(
                PushUICountObserver(this, view),
                lifecycleProvider
            )
        }
    }

    override fun pushMeditationCount(mid: String) {
        mainModel.pushMeditationCount(mid, "0").subscribeWithLifecycle(
            MeditationCountObserver(this, view),
            lifecycleProvider
        )
    }

    override fun checkVersion() {
        mainModel.getAppNewestVersion().subscribeWithLifecycle(
            VersionObserver(this, view),
            lifecycleProvider
        )
    }

    override fun checkUserStatus() {
        // With no stored user id nothing is sent, so LoginInvalidObserver never runs and
        // onLoginInvalid cannot fire from here.
        if (UserPrefsHelper.getUserId().isNullOrEmpty().not()) {
            mainModel.getUserStatus(0, UserPrefsHelper.getUserOpenId())
                .subscribeWithLifecycle(
                    LoginInvalidObserver(this, view),
                    lifecycleProvider
                )
        }
    }

    override fun onStatusMessage(type: String) {
        mainModel.getPushMessageCount(type).subscribeWithLifecycle(
            UnreadCountObserver(this, view),
            lifecycleProvider
        )
    }

    override fun onStatusChanged() {
        // The count is read synchronously from the model, unlike the other requests, so the view
        // is updated within this call.
        val msgCount = mainModel.getUnReadMsgCount()
        view.showUnreadCount(msgCount)
    }

    override fun login2(
        identityToken: String,
        loginType: String,
        wxMpOpenId: String,
        wxUnionId: String,
        registerType: String
    ) {
        mainModel.phoneLogin(identityToken, loginType, wxMpOpenId, wxUnionId, registerType)
            .subscribeWithLifecycle(
                LoginObserver(this, view),
                lifecycleProvider
            )
    }

    // The IM password is derived from the user id.
    fun loginIm(info: LoginInfo) {
        // The IM account name is the openId, and the password is a fixed string joined with the
        // userId and encoded, so a different userId yields a different IM password.
        EMClient.getInstance().login(
            info.openId,
            CryptoUtils.encode("yj_mzuymde1otqynzg5nzyzmd_" + info.userId),
            ImLoginListener(this, info)
        )
    }
}
