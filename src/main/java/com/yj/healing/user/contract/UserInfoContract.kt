/*
 * Contract for the profile screen: the presenter loads the current UserInfo for the view to show,
 * plus the shared loading and update calls.
 */
package com.yj.healing.user.contract

import com.yj.healing.user.mvp.model.bean.UserInfo

interface UserInfoContract {

    interface UserInfoView : UserCommonContract.CommonView {

        fun showUserInfo(data: UserInfo)
    }

    interface UserInfoPresenter : UserCommonContract.CommonPresenter {

        fun loadUserInfo()

    }
}
