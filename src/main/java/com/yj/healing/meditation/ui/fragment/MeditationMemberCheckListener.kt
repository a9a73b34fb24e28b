/*
 * Routes the user once member info arrives for a members-only music item. memberStatus "0" opens
 * PayMainActivity with no extras; any other value opens MeditationLoveMusicActivity with the same
 * category id and music id the free path uses.
 */
package com.yj.healing.meditation.ui.fragment

import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.ui.activity.MeditationLoveMusicActivity
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo
import org.jetbrains.anko.internals.AnkoInternals

/**
 * vip校验过后的操作
 * */
class MeditationMemberCheckListener internal constructor(private val owner: MeditationAllListItemClickListener,
                                                         private val item: MeditationListInfo) : MemberInfoListener {

    override fun onMemberInfo(info: MemberInfo) {
        // memberStatus is compared as a string, so only exactly "0" leads to the pay screen; null
        // or any other text plays the music.
        if (info.memberStatus == "0") {
            AnkoInternals.internalStartActivity(owner.fragment.context!!, PayMainActivity::class.java, arrayOf())
        } else {
            AnkoInternals.internalStartActivity(owner.fragment.context!!, MeditationLoveMusicActivity::class.java,
                    arrayOf("meditation_mid" to owner.fragment.selectedId,
                            "music_id" to item.getmId()))
        }
    }
}
