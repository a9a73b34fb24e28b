package com.yj.healing.meditation.ui.activity

import android.widget.SeekBar
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R

class ProgressSeekBarListener(private val activity: MeditationLoveMusicActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Dragging stops the progress tick, so the handler does not move the thumb under the
        // user's finger.
        activity.getHandler()!!.sendEmptyMessage(activity.getSeekStartMessage())
    }

    /**
     * After the reset, every mode except 2 seeks and sets state 7. Mode 0 also restarts the
     * one-second progress tick, and mode 1 seeks a second time.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.resetPlayState()
        if (activity.getPlayMode() != 2) {
            activity.seekTo(seekBar!!.progress)
            activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.getCurrentPosition())
            activity.setPlayState(7)
        }
        if (activity.getPlayMode() == 0) {
            activity.setPlayState(7)
            activity.getHandler()!!.sendEmptyMessageDelayed(activity.getProgressMessage(), 1000)
        }
        if (activity.getPlayMode() == 1) {
            activity.seekTo(seekBar!!.progress)
            activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.getCurrentPosition())
            activity.setPlayState(7)
        }
    }
}
