/*
 * Handles taps on meditation category items. The first three positions post a UVCountEvent
 * carrying the item's mtId and a fixed label. Every tap then opens MindfulnessListActivity with
 * the tapped item under "info".
 */
package com.yj.healing.mindfulness.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import org.jetbrains.anko.internals.AnkoInternals

class MindfulnessMainTypeListener internal constructor(private val activity: MindfulnessMainActivity) :
    BaseRecyclerViewAdapter.OnItemClickListener<MeditationTypeInfo> {

    override fun onItemClick(item: MeditationTypeInfo, position: Int) {
        // The labels are matched to list position, not to the item, so positions past 2 post no
        // event but still navigate.
        when (position) {
            0 -> org.greenrobot.eventbus.EventBus.getDefault().post(UVCountEvent(item.mtId,"正念星球-正念冥想"))
            1 -> org.greenrobot.eventbus.EventBus.getDefault().post(UVCountEvent(item.mtId,"正念星球-职场状态提升"))
            2 -> org.greenrobot.eventbus.EventBus.getDefault().post(UVCountEvent(item.mtId,"正念星球-多重关系疗愈"))
        }
        AnkoInternals.internalStartActivity(activity, MindfulnessListActivity::class.java, arrayOf<Pair<String, Any?>>("info" to item))
    }
}
