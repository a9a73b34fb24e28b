/*
 * Pauses the progress tick when the user starts dragging the seek bar. On release, it applies the
 * dragged position through the activity in a way that depends on loopMode.
 */
package com.yj.healing.meditation.ui.activity

import android.widget.SeekBar
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R

class ProgressSeekBarListener(private val activity: MeditationLoveMusicActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Stopping the tick keeps it from moving the thumb while the user drags.
        activity.progressHandler.sendEmptyMessage(activity.msgStopProgress)
    }

    /**
     * After the reset, every mode except 2 takes the dragged time; modes 0 and 1 seek once
     * (command 7), and mode 0 also restarts the one-second progress tick.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.scheduleHide()
        if (activity.loopMode != 2) {
            // In mode 2 the dragged value is not stored, so tempStatus and the time label keep
            // their earlier values.
            activity.tempStatus = seekBar!!.progress
            activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.tempStatus)
        }
        if (activity.loopMode == 0) {
            activity.sendControl(7)
            // Only mode 0 restarts the tick; in mode 1 the tick stays stopped after the seek.
            activity.progressHandler.sendEmptyMessageDelayed(activity.progressMessage, 1000)
        }
        if (activity.loopMode == 1) {
            // Mode 1 repeats the store and label update already done in the first branch.
            activity.tempStatus = seekBar!!.progress
            activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.tempStatus)
            activity.sendControl(7)
        }
    }
}
