/*
 * Loads member info for the view: loadMemberInfo subscribes the model's request with
 * MemberInfoObserver, which hands the result to showMemberInfo.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.user.contract.MemberContract
import com.yj.healing.user.mvp.model.UserModel

class MemberPresenter : BasePresenter<MemberContract.MemberView>(), MemberContract.MemberPresenter {

    /**
     * Each presenter creates its own UserModel.
     */
    private var userModel = UserModel()

    override fun loadMemberInfo() {
        view.hideLoading()
        subscribeWithLifecycle(
            userModel.getMemberInfo(), MemberInfoObserver(this, view), lifecycleProvider
        )
    }
}
