/*
 * Handles taps on meditation list rows in three ways. A signed-out user causes a MainPhoneEvent to
 * be posted on the EventBus. A paid item, with pay type 1, goes through ComHelper.getVip with a
 * PaymentResultCallback that holds this listener and the item. Any other item opens
 * MindfulnessActivity with the tapped item under "info".
 */
package com.yj.healing.mindfulness.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import org.jetbrains.anko.internals.AnkoInternals

class MindfulnessListItemListener internal constructor(val activity: MindfulnessListActivity) :
    BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {

    override fun onItemClick(item: MeditationListInfo, position: Int) {
        // Taps go through only when Utils.isClickAllowed() returns true. Otherwise the tap is
        // ignored.
        if (Utils.isClickAllowed()) {
            val userId = UserPrefsHelper.getUserId()
            // A null or empty user id counts as signed out. The return stops the item from
            // opening, free or paid.
            if (userId.isNullOrEmpty()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                return
            }
            // Pay type 1 items do not open here directly. What happens next is left to
            // PaymentResultCallback.
            if (item.getmPayType() == 1) {
                ComHelper.getVip(activity,activity, PaymentResultCallback(this, item))
            } else {
                AnkoInternals.internalStartActivity(activity, MindfulnessActivity::class.java, arrayOf<Pair<String, Any?>>("info" to item))
            }
        }
    }
}
