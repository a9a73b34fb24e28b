/*
 * Chooses the next screen once member info arrives for the holder's activity. Non-members go to
 * the payment screen. Everyone else goes to MindfulnessActivity with the meditation held on that
 * activity.
 */
package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo
import org.jetbrains.anko.internals.AnkoInternals

class MindfulnessMainMemberListener internal constructor(private val holder: MindfulnessMainHolder) : MemberInfoListener {

    override fun onMemberInfo(info: MemberInfo) {
        // memberStatus "0" opens PayMainActivity with no extras. Any other value passes the
        // activity's infoMeditation under "info".
        if (info.memberStatus == "0") {
            AnkoInternals.internalStartActivity(holder.activity, PayMainActivity::class.java, arrayOf<Pair<String, Any?>>())
        } else {
            // infoMeditation is read when the callback fires, so the activity passes whatever
            // meditation it holds at that moment.
            AnkoInternals.internalStartActivity(
                holder.activity,
                MindfulnessActivity::class.java,
                arrayOf<Pair<String, Any?>>("info" to holder.activity.infoMeditation)
            )
        }
    }
}
