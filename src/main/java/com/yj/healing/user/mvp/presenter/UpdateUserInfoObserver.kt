/*
 * Reports the result of UserInfoPresenter2.updateUserInfo to the view: setLoading(true) on any
 * emitted value, and showLoading followed by setLoading(false) on error.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserInfoContract

/**
 * 描述: 更新用户信息
 */
class UpdateUserInfoObserver(
    private val presenter: UserInfoPresenter2,
    view: UserInfoContract.UserInfoView
) : BaseObserver<Boolean>(view) {

    override fun onNext(data: Boolean) {
        presenter.view.setLoading(true)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.setLoading(false)
    }
}
