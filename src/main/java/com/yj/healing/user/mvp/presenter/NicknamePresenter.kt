/*
 * Builds an UpdateUserInfoReq from the caller's fields plus the app version and IP address, sends
 * it through UserModel, and lets NicknameObserver handle the result. The nickname is also passed
 * on separately so it can be cached after success.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.user.contract.UserCommonContract
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq

class NicknamePresenter : BasePresenter<UserCommonContract.CommonView>(),
    UserCommonContract.CommonPresenter {

    private var userModel = UserModel()

    /**
     * Nullable fields are copied into the request as given; updateType is required.
     */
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
        // The observer receives the raw nickname argument, not the request, to update the cache.
        subscribeWithLifecycle(
            userModel.updateUserInfo(updateUserInfoReq),
            NicknameObserver(this, nickname, view),
            lifecycleProvider
        )
    }
}
