/*
 * Handles the result of the IM login started by MainPresenter.loginIm. On both success and error
 * it posts to the main thread, calls showLoading, and lets the LoginInfo decide the profile dialog
 * flags.
 */
package com.yj.healing.home.presenter

import com.hyphenate.EMCallBack
import com.kotlin.base.view.postToMain
import com.yj.healing.login.mvp.model.bean.LoginInfo

class ImLoginListener(
    private val presenter: MainPresenter,
    private val loginInfo: LoginInfo
) : EMCallBack {
    override fun onSuccess() {
        postToMain(presenter.view) {
            presenter.view.showLoading()
            // Example: an empty username gives show=true and tip=true, a username with no avatar
            // gives show=true and tip=false, and both present gives false and false.
            val tip = loginInfo.username.isNullOrEmpty()
            presenter.view.showPerfectInfoDialog(
                tip || loginInfo.avatar.isNullOrEmpty(),
                tip
            )
        }
    }

    override fun onProgress(i: Int, status: String) = Unit

    override fun onError(i: Int, message: String) {
        postToMain(presenter.view) {
            presenter.view.showLoading()
            val tip = loginInfo.username.isNullOrEmpty()
            presenter.view.showPerfectInfoDialog(
                tip || loginInfo.avatar.isNullOrEmpty(),
                tip
            )
        }
    }

}
