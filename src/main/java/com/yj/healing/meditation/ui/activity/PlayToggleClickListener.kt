package com.yj.healing.meditation.ui.activity

import android.view.View

class PlayToggleClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Ignored while play is blocked. A stopped player starts. Otherwise it toggles and may
        // post handlerMessage; handler must be non-null.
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
