package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.helper.Utils

internal class PlayClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The list is shown only when isClickAllowed returns true.
        if (Utils.isClickAllowed()) {
            activity.progressHandler.sendEmptyMessage(activity.msgResumeCheck)
        }
    }
}
