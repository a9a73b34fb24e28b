package com.yj.healing.mindfulness.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.SeekBar
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.widgets.MindMusicListDialog

/**
 * Handles this activity's playback messages on the looper of the thread that created it.
 */
@SuppressLint("HandlerLeak")
class PlaybackHandler(private val activity: MindfulnessActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what ==
            activity.msgSeekUpdate
        ) {
            // Ticks once per second while the seek bar is behind the total duration. When it
            // reaches the duration, no new tick is queued and the loop stops.
            val duration = activity.getTotalDuration()
            if (activity.findViewById<SeekBar>(R.id.mind_play_seekBar).progress < duration) {
                activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                    .text = TimeUtils.formatTime(activity.getCurrentPosition())
                activity.findViewById<SeekBar>(R.id.mind_play_seekBar)
                    .progress = activity.getCurrentPosition()
                sendEmptyMessageDelayed(activity.msgSeekUpdate, 1000)
                activity.findViewById<TextView>(R.id.mind_play_tv_start_time).text =
                    TimeUtils.formatTime(activity.getCurrentPosition())
                // Each tick also seeks 1000 ms ahead, matching the one-second delay.
                activity.seekTo(activity.getCurrentPosition() + 1000)
            }
        } else if (msg.what == activity.msgPause) {
            // Pause and reset both cancel any pending tick.
            removeMessages(activity.msgSeekUpdate)
        } else if (msg.what == activity.msgReset) {
            removeMessages(activity.msgSeekUpdate)
            activity.findViewById<SeekBar>(R.id.mind_play_seekBar).progress = 0
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time).text = "00:00"
        } else if (msg.what == activity.msgOpenList) {
            // The list dialog is built only after musicList is loaded. Otherwise the message is
            // ignored.
            if (activity.musicList != null) {
                activity.musicListDialog =
                    MindMusicListDialog(
                        activity.context,
                        activity.musicList
                    )
                activity.dialogFragment!!.show(
                    activity.fragmentManager,
                    "MindMusicListDialog"
                )
            }
        }
    }
}
