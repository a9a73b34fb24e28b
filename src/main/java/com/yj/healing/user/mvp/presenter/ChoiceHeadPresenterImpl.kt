/*
 * Drives the avatar picker. loadAvatarList subscribes to the model's avatar request through
 * AvatarListObserver. updateUserInfo sends a profile update whose emission IconUpdateObserver
 * handles, saving the chosen icon locally. Both subscriptions are bound to the presenter's
 * lifecycleProvider.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.user.contract.ChoiceHeadContract
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq

class ChoiceHeadPresenterImpl : BasePresenter<ChoiceHeadContract.ChoiceHeadView>(), ChoiceHeadContract.ChoiceHeadPresenter {

    private val userModel: UserModel = UserModel()

    override fun updateUserInfo(userId: String, nickName: String?, userIc: String?,
                                labelId: String?, updateType: String, cycle: String?, pushFrequency: String?) {
        val appVersion = DeviceUtil.getAppVersion(BaseApplication.context)
        val ip = DeviceUtil.getIpAddress(BaseApplication.context)
        // The request carries the device's app version and IP address, and null in its last two
        // slots, whatever cycle and pushFrequency the caller gave.
        val updateUserInfoReq = UpdateUserInfoReq(userId, nickName, userIc, labelId, updateType, appVersion, ip, null, null)
        // userIc travels with the observer, so the local icon is written in onNext, after the
        // server responds, not before the call.
        subscribeWithLifecycle(userModel.updateUserInfo(updateUserInfoReq), IconUpdateObserver(this, userIc, view), lifecycleProvider)
    }

    override fun loadAvatarList() {
        subscribeWithLifecycle(userModel.getAvatarList(), AvatarListObserver(this, view), lifecycleProvider)
    }
}
