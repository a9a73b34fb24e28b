package com.yj.healing.mindfulness.ui.activity

internal class PlayStateToggleAction(private val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        cyclePlayState()
    }

    private fun cyclePlayState() {
        // Playing (0) sends pause (1), paused (1) sends resume (3). Stopped (2) plays again (0)
        // only when the current track is cached. Other states are left unchanged.
        when (activity.loopMode) {
            0 -> activity.sendControlCommand(1)

            1 -> activity.sendControlCommand(3)

            2 -> if (activity.isMusicCached(activity.audioId, activity.audioUpdateTime)) {
                activity.sendControlCommand(0)
            }
        }
    }
}
