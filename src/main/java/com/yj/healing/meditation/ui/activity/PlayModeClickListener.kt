/*
 * On each click, loopMode is mapped to a control command: 0 sends 1, 1 sends 3, and 2 sends 0 only
 * when the current audio is cached.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

internal class PlayModeClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.scheduleHide()

        when (activity.loopMode) {
            0 -> {
                activity.sendControl(1)
            }
            1 -> {
                activity.sendControl(3)
            }
            2 -> {
                if (activity.isMusicCached(activity.currentAudioId, activity.currentUpdateTime)) {
                    activity.sendControl(0)
                }
            }
        }
    }
}
