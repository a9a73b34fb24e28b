/*
 * Handles a tap on a meditation list item through a chain of early exits: no logged-in user, a
 * throttled click, no audio, or a bad first URL. An item that passes either plays at once or, for
 * pay type 1, goes through a VIP check.
 */
package com.yj.healing.meditation.ui.activity

import android.util.Patterns
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import org.greenrobot.eventbus.EventBus

class MusicItemClickListener2(val activity: MeditationActivity) :
    BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {
    override fun onItemClick(item: MeditationListInfo, i: Int) {
        // With no stored user id, posts MainPhoneEvent on the default EventBus and stops.
        if (UserPrefsHelper.userId.isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
            return
        }
        if (!Utils.isClickAllowed()) {
            return
        }
        // A null or empty audio list shows the URL error toast.
        if (item.meditationAudios.isNullOrEmpty()) {
            ToastUtils.getInstance(activity).show(R.string.music_url_error)
            return
        }
        // Only the first audio's URL is checked against Patterns.WEB_URL; a null URL becomes empty
        // and fails the match.
        if (!Patterns.WEB_URL.matcher(item.meditationAudios?.get(0)?.maMeditationAudioUrl ?: "")
                .matches()
        ) {
            ToastUtils.getInstance(activity).show(R.string.music_url_error)
            return
        }
        // MemberInfoCallback keeps this listener, the item and its position; any other pay type
        // plays right away.
        if (item.getmPayType() == 1) {
            ComHelper.getVip(
                activity,
                activity,
                MemberInfoCallback(
                    this,
                    item,
                    i
                )
            )
        } else {
            activity.playMusicItem(item, i)
        }
    }

}
