/*
 * Receives the phone login result from MainPresenter.login2, saves it to user prefs and then
 * starts the IM login with it.
 */
package com.yj.healing.home.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.bean.LoginInfo

class LoginObserver(private val presenter: MainPresenter, view: BaseView) :
    BaseObserver<LoginInfo>(view) {
    /**
     * The empty override means the base completion handling does not run.
     */
    override fun onComplete() {

    }

    override fun onNext(t: LoginInfo) {
        UserPrefsHelper.putUserInfo(t)
        presenter.loginIm(t)
    }

}
