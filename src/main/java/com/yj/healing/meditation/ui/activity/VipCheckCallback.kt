/*
 * Completes a paid item's click after the membership lookup: memberStatus "0" opens the pay page,
 * and any other status plays the item at its position.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.user.mvp.model.bean.MemberInfo

class VipCheckCallback(
    private val parent: MusicItemClickListener,
    private val item: MeditationListInfo,
    private val position: Int,
) : MemberInfoListener {

    override fun onMemberInfo(info: MemberInfo) {
        if (info.memberStatus == "0") {
            parent.activity.openPayPage()
        } else {
            parent.activity.playSelected(item, position)
        }
    }
}
