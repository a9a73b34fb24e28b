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
        activity.handler!!.sendEmptyMessage(activity.msgPause)
    }

    /**
     * These checks run in order on the same playState, so each later check sees the value an
     * earlier one set.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // In state 2 no seek is made and the state is left as is.
        if (activity.playState != 2) {
            activity.seekTo(seekBar!!.progress)
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                .text = TimeUtils.formatTime(activity.currentPosition)
            activity.playState = 7
        }
        if (activity.playState == 0) {
            activity.playState = 7
            activity.handler!!.sendEmptyMessageDelayed(activity.msgSeekUpdate, 1000)
        }
        if (activity.playState == 1) {
            activity.seekTo(seekBar!!.progress)
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                .text = TimeUtils.formatTime(activity.currentPosition)
            activity.playState = 7
        }

    }

}
