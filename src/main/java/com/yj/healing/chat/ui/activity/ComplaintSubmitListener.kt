/*
 * Links the complaint fragment to the activity. A submitted complaint becomes a ComplaintReq sent
 * through the activity's presenter, and a block request opens the blacklist dialog.
 */
package com.yj.healing.chat.ui.activity

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.DeviceUtil
import com.yj.healing.chat.ui.fragment.ComplaintChatFragment
import com.yj.healing.mood.mvp.model.bean.ComplaintReq

class ComplaintSubmitListener (val activity: ChatActivity, val userId: String, val targetId: String, val chatId: String) : ComplaintChatFragment.OnComplaintListener{
    override fun onComplaintSubmitted(complaintContent: String, ucComplaintType: String) {
        // The request carries userId, targetId, the content, chatId, the complaint type and the
        // current app version, in that constructor order.
        activity.presenter.addComplaint(
            ComplaintReq(
                userId,
                targetId,
                complaintContent,
                chatId,
                ucComplaintType,
                DeviceUtil.getAppVersion(BaseApplication.context)
            )
        )
    }

    override fun onBlockRequested(openId: String) {
        activity.showBlacklistDialog(activity, openId)
    }
}
