package com.yj.healing.contract

import com.kotlin.base.mvp.view.BaseView

interface LoginContract {
    interface View : BaseView {
        /**
         * Reports whether the stored nickname is empty, together with the stored nickname, avatar
         * and phone.
         */
        fun showStoredProfile(isNicknameEmpty: Boolean, nickname: String, avatar: String, phone: String)

        fun onLoggedIn(isProfileIncomplete: Boolean, isNicknameEmpty: Boolean)
    }

    interface Presenter {
        fun thirdPartyLogin(identityToken: String, loginType: String, wxMpOpenId: String, wxUnionId: String, registerType: String)
        fun loadStoredProfile()
        fun sendCode(phone: String)
        /**
         * checked is whether the user agreed to the rules; isLoginButtonClicked is not read.
         */
        fun login(phone: String, code: String, checked: Boolean, isLoginButtonClicked: Boolean)
    }
}
