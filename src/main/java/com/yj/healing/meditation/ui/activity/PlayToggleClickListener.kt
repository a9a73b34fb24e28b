package com.yj.healing.meditation.ui.activity

import android.view.View

class PlayToggleClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Ignored while the controls auto-hide. Hidden controls are shown; shown ones are hidden,
        // and an open list is hidden too.
        if (!activity.autoHide) {
            if (activity.listHidden) {
                activity.showControls()
            } else {
                activity.hideMusicInfo()
                if (activity.listVisible) {
                    activity.progressHandler.sendEmptyMessage(activity.msgHideList)
                }
            }
        }
    }

}
