/*
 * Handles taps on a MeditationAllListFragment music item. Each tap first posts a UVCountEvent for
 * the selected category. Items with pay type 1 go through ComHelper.getVip with a
 * MeditationMemberCheckListener, which chooses between paying and playing; all other items open
 * MeditationLoveMusicActivity directly.
 */
package com.yj.healing.meditation.ui.fragment

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.ui.activity.MeditationLoveMusicActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

class MeditationAllListItemClickListener internal constructor(internal val fragment: MeditationAllListFragment) : BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {

    override fun onItemClick(item: MeditationListInfo, position: Int) {
        // Posted before the pay-type check, so it is sent for free and members-only items alike.
        EventBus.getDefault().post(UVCountEvent(fragment.selectedId, "白噪音"))
        if (item.getmPayType() == 1) {//会员观看
            ComHelper.getVip(fragment, fragment, MeditationMemberCheckListener(this, item))
        } else {
            AnkoInternals.internalStartActivity(fragment.context!!, MeditationLoveMusicActivity::class.java,
                    arrayOf("meditation_mid" to fragment.selectedId,
                            "music_id" to item.getmId()))
        }
    }
}
