/*
 * Serves the user-info screen: loadUserInfo fetches the stored user's info for UserInfoObserver to
 * show. updateUserInfo sends an UpdateUserInfoReq with the app version and IP address added, and
 * the result is reported through UpdateUserInfoObserver. The update path mirrors
 * NicknamePresenter.updateUserInfo but caches nothing locally.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.UserInfoContract
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq

class UserInfoPresenter2 : BasePresenter<UserInfoContract.UserInfoView>(),
    UserInfoContract.UserInfoPresenter {

    private var userModel = UserModel()

    override fun updateUserInfo(
        userId: String,
        nickname: String?,
        avatar: String?,
        gender: String?,
        updateType: String,
        profile: String?,
        birthday: String?
    ) {
        //更新用戶信息
        val updateUserInfoReq = UpdateUserInfoReq(
            userId,
            nickname,
            avatar,
            gender,
            updateType,
            DeviceUtil.getAppVersion(BaseApplication.context),
            DeviceUtil.getIpAddress(BaseApplication.context),
            profile,
            birthday
        )
        // Unlike loadUserInfo, no hideLoading call is made before this request.
        subscribeWithLifecycle(
            userModel.updateUserInfo(updateUserInfoReq),
            UpdateUserInfoObserver(this, view),
            lifecycleProvider
        )
    }

    override fun loadUserInfo() {
        view.hideLoading()
        // With no stored userId, an empty string is sent as the id instead of skipping the
        // request.
        subscribeWithLifecycle(
            userModel.getUserInfo(UserPrefsHelper.userId ?: ""),
            UserInfoObserver(this, view),
            lifecycleProvider
        )
    }
}
