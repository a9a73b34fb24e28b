package com.yj.healing.mindfulness.ui.activity

internal class PlayStateToggleAction(private val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        cyclePlayState()
    }

    private fun cyclePlayState() {
        // States move 0 to 1 and 1 to 3. State 2 goes back to 0 only when canSwitch allows the
        // current track. Other states are left unchanged.
        when (activity.playState) {
            0 -> activity.playState = 1

            1 -> activity.playState = 3

            2 -> if (activity.canSwitch(activity.audioUrl, activity.title)) {
                activity.playState = 0
            }
        }
    }
}
