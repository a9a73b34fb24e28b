/*
 * Drives the meditation player's timed UI on the looper of the thread that creates it. Each
 * message code, read from MeditationActivity fields, maps to a view or playback action. msgTick
 * reposts itself every second to move tempStatus toward status. Play and pause stop that loop by
 * removing pending msgTick messages.
 */
package com.yj.healing.meditation.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.helper.MeditationAnimationUtils

@SuppressLint("HandlerLeak")
class MeditationHandler(val activity: MeditationActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Branches compare against activity fields, so the codes must be distinct; if two are
        // equal, only the first matching branch runs.
        when (msg.what) {
            activity.msgTick -> {
                // Ticks the shown play time once a second until the total time is reached
                if (activity.tempStatus < activity.status) {
                    activity.findViewById<TextView>(R.id.meditation_music_time).text =
                        TimeUtils.formatTime(activity.tempStatus) + "/" + TimeUtils.formatTime(activity.status)
                    // The next tick is queued before the counter advances, so pausing must remove
                    // msgTick to stop the loop.
                    sendEmptyMessageDelayed(activity.msgTick, 1000)
                    activity.findViewById<TextView>(R.id.meditation_music_time).text =
                        TimeUtils.formatTime(activity.tempStatus) + "/" + TimeUtils.formatTime(activity.status)
                    // Counts in milliseconds: with status 3000 and tempStatus 0, ticks run at 0,
                    // 1000 and 2000, and the fourth sees 3000 and stops without queuing another.
                    activity.tempStatus = activity.tempStatus + 1000
                }
            }
            // Play cancels any pending tick and queues none itself.
            activity.msgPlay -> removeMessages(activity.msgTick)
            activity.msgPause -> {
                removeMessages(activity.msgTick)
                // Only the shown text is reset; tempStatus keeps its value.
                activity.findViewById<TextView>(R.id.meditation_music_time).text = "00:00"
            }
            activity.msgLoadList -> {
                // Cancels a pending msgHideControls so it cannot fire after the list is shown.
                removeMessages(activity.msgHideControls)
                activity.showMusicLayout()
            }
            activity.msgAnimate -> activity.animateBackground()
            activity.msgHideBars -> activity.hideMusicLayout()
            activity.msgHideControls -> {
                activity.setBarsVisible(true)
            }
            activity.msgStart -> MeditationAnimationUtils.musicTipAnimation(
                activity.findViewById<ImageView>(R.id.med_music_list),
                activity
            )
            // music_id comes from the launch intent; if the extra is missing, null is passed.
            activity.msgAutoPlay -> activity.playMusicById(activity.intent.getStringExtra("music_id"))
        }
    }
}
