/*
 * Runs the playback screen's UI updates from the message queue of the thread that creates it. A
 * progress message redraws the seek bar and start time, then re-posts itself one second later
 * until the seek bar reaches activity.status. Pause and stop messages cancel that loop, and stop
 * also resets the bar and the time label. An open-list message shows the music list dialog built
 * from the activity's adapter, but only once that adapter has data.
 */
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
 * The no-argument Handler constructor binds to the looper of the creating thread. The lint warning
 * about the handler holding the activity is suppressed.
 */
@SuppressLint("HandlerLeak")
class PlaybackHandler(private val activity: MindfulnessActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what ==
            activity.progressMsg
        ) {
            // The upper limit is activity.status. Once the seek bar progress reaches it, no
            // further tick is posted.
            val duration = activity.status
            if (activity.findViewById<SeekBar>(R.id.mind_play_seekBar).progress < duration) {
                activity.findViewById<TextView>(R.id.mind_play_tv_start_time)
                    .text = TimeUtils.formatTime(activity.tempStatus)
                activity.findViewById<SeekBar>(R.id.mind_play_seekBar)
                    .progress = activity.tempStatus
                // Re-posting keeps the loop running. For example, a tick with tempStatus 5000
                // shows 5000 and leaves 6000 for the next tick.
                sendEmptyMessageDelayed(activity.progressMsg, 1000)
                activity.findViewById<TextView>(R.id.mind_play_tv_start_time).text =
                    TimeUtils.formatTime(activity.tempStatus)
                // Each tick also moves the position 1000 ms ahead, matching the one-second delay.
                activity.tempStatus = activity.tempStatus + 1000
            }
        } else if (msg.what == activity.pauseMsg) {
            // Pause only drops the queued progress tick. The bar and the label stay where they
            // were.
            removeMessages(activity.progressMsg)
        } else if (msg.what == activity.stopMsg) {
            removeMessages(activity.progressMsg)
            activity.findViewById<SeekBar>(R.id.mind_play_seekBar).progress = 0
            activity.findViewById<TextView>(R.id.mind_play_tv_start_time).text = "00:00"
        } else if (msg.what == activity.openListMsg) {
            // The list dialog is built only after the music list is loaded. Otherwise the message is
            // ignored.
            if (activity.mAdapter.dataList.isNotEmpty()) {
                activity.mindMusicListDialog =
                    MindMusicListDialog(
                        activity.meditationTitle,
                        activity.mAdapter
                    )
                activity.mindMusicListDialog!!.show(
                    activity.fragmentManager,
                    "MindMusicListDialog"
                )
            }
        }
    }
}
