/*
 * Handles taps on a meditation category in MeditationAllListFragment. It posts a UVCountEvent
 * labelled by the fragment's listType, then opens MeditationActivity with the category's id,
 * title, introduction, play image and background URL as extras.
 */
package com.yj.healing.meditation.ui.fragment

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.ui.activity.MeditationActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

class MeditationTypeClickListener internal constructor(private val fragment: MeditationAllListFragment) : BaseRecyclerViewAdapter.OnItemClickListener<MeditationTypeInfo> {

    override fun onItemClick(item: MeditationTypeInfo, position: Int) {
        // Only listType "1" is counted under 情绪疗愈; every other value, including null, falls to
        // 睡眠疗愈.
        if (fragment.listType == "1") {
            EventBus.getDefault().post(UVCountEvent(item.mtId, "情绪疗愈"))
        } else {
            EventBus.getDefault().post(UVCountEvent(item.mtId, "睡眠疗愈"))
        }
        AnkoInternals.internalStartActivity(fragment.context!!, MeditationActivity::class.java,
                arrayOf("meditation_mid" to item.mtId,
                        "meditation_title" to item.mtTitle,
                        "meditation_introduce" to item.mtIntroduce,
                        "meditation_seven_bg_img" to item.mtPlayImageUrl,
                        "med_type_chose" to item.mtBackgroudUrl))
    }
}
