package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.helper.Utils

class FastClickPlayListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hides the list only when isFastClick returns true.
        if (Utils.isFastClick()) {
            activity.progressHandler.sendEmptyMessage(activity.msgHideList)
        }
    }
}
