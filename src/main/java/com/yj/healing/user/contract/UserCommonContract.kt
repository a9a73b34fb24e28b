package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView

/**
 * Base contract shared by screens that edit user info.
 */
interface UserCommonContract {

    interface CommonView : BaseView {

        /** 设置加载状态，loading:是否显示加载中 */
        fun setLoading(loading: Boolean)
    }

    interface CommonPresenter {

        /**
         * 更新用户信息接口
         * @param userId 用户Id.
         * @param nickName 用户昵称
         * @param userIc 用户头像
         * @param labelId 用户标签
         * @param updateType 要修改的类型
         */
        fun updateUserInfo(userId: String, nickName: String?, userIc: String?,
                           labelId: String?, updateType: String, cycle: String?, pushFrequency: String?)
    }
}
