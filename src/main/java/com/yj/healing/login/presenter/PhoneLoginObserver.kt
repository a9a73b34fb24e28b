/*
 * Observes the third-party login response started by thirdPartyLogin: it saves the returned user
 * into preferences, then starts the chat-server login through LoginPresenter.onLoginSuccess.
 */
package com.yj.healing.login.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.bean.LoginInfo

/**
 * 手机号登录
 */
class PhoneLoginObserver(private val presenter: LoginPresenter, view: BaseView?)
    : BaseObserver<LoginInfo>(view) {

    /**
     * The user is saved before the chat login starts, so stored fields are already updated by the
     * time ChatLoginCallback runs.
     */
    override fun onNext(t: LoginInfo) {
        //存储用户信息
        UserPrefsHelper.putUserInfo(t)
        // 登录聊天服务器
        LoginPresenter.onLoginSuccess(presenter, t)
    }

    override fun onComplete() {
    }
}
