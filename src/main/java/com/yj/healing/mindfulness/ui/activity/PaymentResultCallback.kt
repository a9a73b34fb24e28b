/*
 * Runs once member info arrives. Depending on the member status, it opens either the payment
 * screen or MindfulnessActivity with the chosen item.
 */
package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo

class PaymentResultCallback(private val holder: MindfulnessListItemListener, private val info: MeditationListInfo) : MemberInfoListener {

    override fun onMemberInfo(memberInfo: MemberInfo) {
        // Only the exact string "0" opens payment. Any other status opens MindfulnessActivity with
        // the item under the extra key info.
        if (memberInfo.memberStatus == "0") {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(holder.activity, PayMainActivity::class.java, arrayOf())
        } else {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(holder.activity, MindfulnessActivity::class.java, arrayOf("info" to info))
        }
    }
}
