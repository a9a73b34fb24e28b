/*
 * Hands the user info loaded by UserInfoPresenter2.loadUserInfo directly to the view's
 * showUserInfo, with no processing or error override.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserInfoContract
import com.yj.healing.user.mvp.model.bean.UserInfo

/**
 * 描述: 获取个人信息
 */
class UserInfoObserver(
    private val presenter: UserInfoPresenter2,
    view: UserInfoContract.UserInfoView
) : BaseObserver<UserInfo>(view) {

    override fun onNext(data: UserInfo) {
        presenter.view.showUserInfo(data)
    }
}
