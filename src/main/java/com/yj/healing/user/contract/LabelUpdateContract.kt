package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView

/**
 * Contract for updating nickname and avatar together or nickname alone.
 */
interface LabelUpdateContract {

    interface ProfileView : BaseView {

        /** 更新成功 */
        fun onUpdateSuccess()
    }

    interface ProfilePresenter {

        /** 更新用户信息 */
        fun updateProfile(nickName: String, avatarPath: String)

        /** 更新昵称 */
        fun updateNickname(nickName: String)
    }
}
