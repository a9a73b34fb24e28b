package com.yj.healing.meditation.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.helper.MeditationAnimationUtils

/**
 * Drives the meditation screen from messages whose ids come from the activity's fields.
 */
@SuppressLint("HandlerLeak")
class MeditationHandler(val activity: MeditationActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.msgUpdateTime -> {
                // Ticks the shown play time once a second until the total time is reached
                if (activity.currentTime < activity.totalTime) {
                    activity.findViewById<TextView>(R.id.meditation_music_time).text =
                        TimeUtils.formatTime(activity.currentTime) + "/" + TimeUtils.formatTime(activity.totalTime)
                    // The next tick is queued before the counter advances, so pausing must remove
                    // msgUpdateTime to stop the loop.
                    sendEmptyMessageDelayed(activity.msgUpdateTime, 1000)
                    activity.findViewById<TextView>(R.id.meditation_music_time).text =
                        TimeUtils.formatTime(activity.currentTime) + "/" + TimeUtils.formatTime(activity.totalTime)
                    activity.currentTime = activity.currentTime + 1000
                }
            }
            activity.msgPauseTime -> removeMessages(activity.msgUpdateTime)
            activity.msgResetTime -> {
                // Stops any queued tick before showing "00:00", so a late tick cannot overwrite
                // the reset text.
                removeMessages(activity.msgUpdateTime)
                activity.findViewById<TextView>(R.id.meditation_music_time).text = "00:00"
            }
            activity.msgShowControl -> {
                // A pending hide is cancelled so the controls are not hidden right after being
                // shown.
                removeMessages(activity.msgHideControl)
                activity.showControl()
            }
            // The player is initialised before playback starts; startPlay depends on initPlayer
            // having run.
            activity.msgInitPlay -> {
                activity.initPlayer()
                activity.startPlay()
            }
            activity.msgRefresh -> {
                activity.refreshPlayState()
            }
            activity.msgHideControl -> {
                activity.hideControl(true)
            }
            activity.msgMusicTip -> MeditationAnimationUtils.musicTipAnimation(
                activity.findViewById<ImageView>(R.id.med_music_list),
                activity
            )
            // The id comes from the "music_id" intent extra and may be null.
            activity.msgLoadMusic ->activity.loadMusic(activity.intent.getStringExtra("music_id"))
        }
    }
}
