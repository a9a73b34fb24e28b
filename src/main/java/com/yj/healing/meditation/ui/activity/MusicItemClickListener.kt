package com.yj.healing.meditation.ui.activity

import android.util.Patterns
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MusicItemClickListener(internal val activity: MeditationLoveMusicActivity) : BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {

    override fun onItemClick(item: MeditationListInfo, position: Int) {
        // Items whose first audio URL is not a web URL are rejected before any VIP lookup, as are
        // those with a null or empty audio list.
        if (!Utils.isClickAllowed()) return
        if (item.meditationAudios.isNullOrEmpty()) {
            ToastUtils.getInstance(activity).show(R.string.music_url_error)
            return
        }
        if (Patterns.WEB_URL.matcher(item.meditationAudios?.get(0)?.maMeditationAudioUrl ?: "").matches().not()) {
            ToastUtils.getInstance(activity).show(R.string.music_url_error)
            return
        }
        // Pay type 1 plays only after the member check, which happens asynchronously through the
        // callback.
        if (item.getmPayType() == 1) {
            ComHelper.getVip(activity, activity, VipCheckCallback(this, item, position))
        } else {
            activity.playSelected(item, position)
        }
    }
}
