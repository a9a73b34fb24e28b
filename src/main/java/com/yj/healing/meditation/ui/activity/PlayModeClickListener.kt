package com.yj.healing.meditation.ui.activity

import android.view.View

internal class PlayModeClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.resetPlayState()

        // The reset always runs, and then the mode picks the next state. In mode 2 the state
        // changes only when the audio can be switched.
        when (activity.getPlayMode()) {
            0 -> {
                activity.setPlayState(1)
            }
            1 -> {
                activity.setPlayState(3)
            }
            2 -> {
                if (activity.canSwitchAudio(activity.getCurrentAudioUrl(), activity.getPendingAudioUrl())) {
                    activity.setPlayState(0)
                }
            }
        }
    }
}
