/*
 * Receives the chat-server login result and passes it to LoginPresenter's view on the main thread;
 * failure and success take the same path and report whether the LoginInfo lacks a username or
 * avatar.
 */
package com.yj.healing.login.presenter

import com.hyphenate.EMCallBack
import com.kotlin.base.view.postToMain
import com.yj.healing.login.mvp.model.bean.LoginInfo

class ChatLoginCallback(
        private val presenter: LoginPresenter,
        private val loginInfo: LoginInfo
) : EMCallBack {

    override fun onError(code: Int, message: String) {
        presenter.apply {
            view.postToMain {
                view.showLoading()

                // Example: username "Ann" with an empty avatar gives true and false; a null
                // username gives true and true.
                val profileIncomplete = loginInfo.username.isNullOrEmpty() || loginInfo.avatar.isNullOrEmpty()

                view.onLoggedIn(profileIncomplete, loginInfo.username.isNullOrEmpty())
            }
        }
    }

    override fun onSuccess() {
        presenter.apply {
            view.postToMain {
                view.showLoading()

                val profileIncomplete = loginInfo.username.isNullOrEmpty() || loginInfo.avatar.isNullOrEmpty()

                view.onLoggedIn(profileIncomplete, loginInfo.username.isNullOrEmpty())
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(progress: Int, status: String) {
    }
}
