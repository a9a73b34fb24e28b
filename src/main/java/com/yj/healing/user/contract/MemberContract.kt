/*
 * Minimal member screen contract: a load request paired with a view callback that renders one
 * MemberInfo.
 */
package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.user.mvp.model.bean.MemberInfo

interface MemberContract {

    interface MemberView : BaseView {

        fun showMemberInfo(data: MemberInfo)

    }

    interface MemberPresenter{

        fun loadMemberInfo()

    }
}
