package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo

class VipCheckCallback(private val holder: MeditationItemClickListener, private val info: MeditationListInfo, private val position: Int)
    : MemberInfoListener {

    override fun onMemberInfo(memberInfo: MemberInfo) {
        // Status "0" stops the pending play, clears the pending flag and closes any open dialog
        // before the payment screen. Any other status plays the item at this position.
        if (memberInfo.memberStatus == "0") {
            holder.activity.sendControlCommand(1)
            holder.activity.dialogPending = false
            if (holder.activity.mindMusicListDialog != null) {
                holder.activity.mindMusicListDialog!!.dismiss()
            }
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(holder.activity, PayMainActivity::class.java, arrayOf())
        } else {
            holder.activity.playItem(
                    info,
                    position
            )
        }
    }
}
