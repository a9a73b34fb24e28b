package com.yj.healing.chat.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.chat.mvp.model.bean.UserSameInfo
import com.yj.healing.mood.mvp.model.bean.ComplaintReq

interface ChatContract {
    interface View : BaseView {
        /**
         * isBlack is true when the peer's status check fails, i.e. the peer may not be chatted with.
         */
        fun onUserStatusLoaded(isBlack: Boolean)

        fun onUserSameLoaded(userSameInfo: UserSameInfo?)

        fun onComplaintSuccess()
    }

    interface Presenter {
        fun getUserSame(fromUserId: String, toUserId: String)

        fun checkUserStatus(userId: String)

        fun addComplaint(param: ComplaintReq)
    }
}
