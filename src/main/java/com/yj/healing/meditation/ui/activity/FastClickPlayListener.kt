/*
 * Click listener that asks the activity's progress handler to hide the music list, throttled by
 * Utils.isClickAllowed.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.helper.Utils

class FastClickPlayListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hides the list only when isClickAllowed returns true.
        if (Utils.isClickAllowed()) {
            activity.progressHandler.sendEmptyMessage(activity.msgHideList)
        }
    }
}
