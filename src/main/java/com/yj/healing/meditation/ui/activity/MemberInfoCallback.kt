/*
 * Chooses between playing a track and sending the user to payment, based on the member info it
 * receives.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo
import org.jetbrains.anko.startActivity

class MemberInfoCallback(val presenter: MusicItemClickListener2,val meditationInfo: MeditationListInfo,val position:Int): MemberInfoListener {

    override fun onMemberInfo(info: MemberInfo) {
        // Only the exact status "0" takes this branch; any other value, empty text included, plays
        // the item.
        if (info.memberStatus == "0") {
                // Before opening the pay screen it hides the bars, turns off notifyEnabled and
                // sends music command 1.
                presenter.activity.playHandler!!.sendEmptyMessage(presenter.activity.msgHideBars)
                presenter.activity.notifyEnabled = false
                presenter.activity.sendMusicCommand(1)
                //非会员跳转支付界面
                presenter.activity.startActivity<PayMainActivity>()
        } else {
            presenter.activity.playMusicItem(meditationInfo, position)
        }
    }
}
