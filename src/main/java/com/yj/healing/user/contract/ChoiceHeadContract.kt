/*
 * Pairs the avatar-picker view and presenter: the presenter fetches the avatar list and the view
 * displays it. Both inherit the shared loading and profile-update contract.
 */
package com.yj.healing.user.contract

import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo

interface ChoiceHeadContract {

    interface ChoiceHeadView : UserCommonContract.CommonView {

        /** 显示头像列表 */
        fun showAvatarList(data: List<ChoiceHeadInfo>)
    }

    interface ChoiceHeadPresenter : UserCommonContract.CommonPresenter {

        /** 获取头像列表 */
        fun loadAvatarList()
    }
}
