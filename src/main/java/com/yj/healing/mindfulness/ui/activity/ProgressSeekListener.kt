/*
 * Keeps the play position in step with the seek bar. Starting a drag cancels the progress ticks.
 * Releasing stores the new position and sends a seek command when the player is playing or paused.
 */
package com.yj.healing.mindfulness.ui.activity

import android.widget.SeekBar
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R

class ProgressSeekListener(private val activity: MindfulnessActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //        拖拽时停止更新
        activity.handler.sendEmptyMessage(activity.pauseMsg)
    }

    /**
     * The checks read the play status of the last broadcast (0 playing, 1 paused, 2 stopped); a
     * seek is sent as command 7.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // In any state except stopped, the released progress is copied into tempStatus and shown
        // in the start-time label.
        if (activity.loopMode != 2) {
            activity.tempStatus = seekBar!!.progress
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                .text = TimeUtils.formatTime(activity.tempStatus)
        }
        // The progress ticks restart one second after the seek, and only while playing.
        if (activity.loopMode == 0) {
            activity.sendControlCommand(7)
            activity.handler.sendEmptyMessageDelayed(activity.progressMsg, 1000)
        }
        // While paused, the seek is sent but no tick is posted, so the bar stays still until
        // playback resumes.
        if (activity.loopMode == 1) {
            activity.tempStatus = seekBar!!.progress
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                .text = TimeUtils.formatTime(activity.tempStatus)
            activity.sendControlCommand(7)
        }

    }

}
