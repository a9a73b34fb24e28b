/*
 * Handles a tap on a meditation row. It checks the row's audio before anything plays, then plays
 * the item right away or only after a VIP check.
 */
package com.yj.healing.mindfulness.ui.activity

import android.util.Patterns
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MeditationItemClickListener(internal val activity: MindfulnessActivity)
    : BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {

    override fun onItemClick(item: MeditationListInfo, position: Int) {
        // A null or empty audio list shows a URL error and nothing plays.
        if (item.meditationAudios.isNullOrEmpty()) {
            ToastUtils.with(activity)
                .show(R.string.music_url_error)
            return
        }

        // Only the first audio's URL is tested against Patterns.WEB_URL. A failed match shows the
        // same error toast and stops.
        if (!Patterns.WEB_URL.matcher(item.meditationAudios?.get(0)?.maMeditationAudioUrl.orEmpty())
                .matches()) {
            ToastUtils.with(activity)
                .show(R.string.music_url_error)
            return
        }

        // Pay type 1 passes the row's item and position to VipCheckCallback, which decides whether
        // to play. Any other pay type plays at once.
        if (item.getmPayType() == 1) {
            ComHelper.getVip(activity, activity, VipCheckCallback(this, item, position))
        } else {
            activity.playItem(item, position)
        }
    }
}
