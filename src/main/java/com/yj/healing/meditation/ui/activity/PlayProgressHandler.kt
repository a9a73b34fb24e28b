/*
 * Dispatches the messages posted to the activity's progressHandler. These cover a one-second
 * progress tick that advances the seek bar and elapsed-time label, stopping or resetting that
 * tick, sliding the music list in or hiding it, hiding the music info, and a tip animation on the
 * list icon. The tick reschedules itself. It keeps running until a stop or reset message removes
 * the pending ticks, or until the seek bar progress is no longer below status.
 */
package com.yj.healing.meditation.ui.activity

import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.helper.MeditationAnimationUtils

/** Handles playback progress and state messages for [MeditationLoveMusicActivity]. */
class PlayProgressHandler(private val activity: MeditationLoveMusicActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val msgWhat = msg.what
        when (msgWhat) {
            activity.progressMessage -> {
                // Each tick shows tempStatus, schedules the next tick in 1000 ms and then adds
                // 1000. For example, a tick showing 3000 leaves 4000 for the next one.
                if (activity.findViewById<SeekBar>(R.id.love_med_seekBar).progress < activity.status) {
                    activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.tempStatus)
                    activity.findViewById<SeekBar>(R.id.love_med_seekBar).progress = activity.tempStatus
                    sendEmptyMessageDelayed(activity.progressMessage, 1000)
                    activity.findViewById<TextView>(R.id.love_med_music_start_time).text = TimeUtils.formatTime(activity.tempStatus)
                    activity.tempStatus = activity.tempStatus + 1000
                }
            }

            activity.msgStopProgress -> {
                this.removeMessages(activity.progressMessage)
            }
            activity.msgUpdateProgress -> {
                this.removeMessages(activity.progressMessage)
                activity.findViewById<SeekBar>(R.id.love_med_seekBar).progress = 0
                // Besides zeroing the bar and label, the reset cancels pending ticks, so progress
                // only resumes when a new progressMessage is sent.
                activity.findViewById<TextView>(R.id.love_med_music_start_time).text = "00:00"
            }
            activity.msgResumeCheck -> {
                // A pending auto-hide is cancelled first, so the music info is not hidden while
                // the list slides in.
                this.removeMessages(activity.autoHideMessage)
                activity.slideInList()
            }
            activity.msgHideList -> {
                activity.scheduleHide()
                activity.hideMusicList()
            }
            activity.autoHideMessage -> {
                activity.hideMusicInfo()
            }
            activity.msgShowControls -> {
                MeditationAnimationUtils.musicTipAnimation(activity.findViewById<ImageView>(R.id.imv_love_music_list), activity)
            }
        }
    }
}
