/*
 * Handles member info for a stored broadcast: a memberStatus of "0" adds one to playCount and sets
 * loopMode to 3, and then every status applies the intent via updateFromBroadcast.
 */
package com.yj.healing.meditation.ui.activity

import android.content.Intent
import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.user.mvp.model.bean.MemberInfo

class MemberStatusListener(private val receiver: MeditationLoveMusicActivity.StatusChangedReceiver,val intent: Intent): MemberInfoListener {
    override fun onMemberInfo(info: MemberInfo) {
        if (info.memberStatus == "0") {
            receiver.activity.playCount = receiver.activity.playCount + 1
            receiver.activity.loopMode = 3
        }
        receiver.activity.updateFromBroadcast(intent)
    }

}
