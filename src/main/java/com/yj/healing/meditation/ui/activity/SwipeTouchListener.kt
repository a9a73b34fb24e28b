/*
 * Touch listener that turns a rightward swipe into a request to hide the music list. It stores the
 * down point and the latest move point in the activity's downX, downY, moveX and moveY fields. On
 * release it compares moveX with downX, and only the rightward branch acts. It returns true for
 * every event, consuming the whole gesture.
 */
package com.yj.healing.meditation.ui.activity

import android.view.MotionEvent
import android.view.View
import com.yj.healing.helper.Utils

class SwipeTouchListener(private val activity: MeditationLoveMusicActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event throws here, outside the try below.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downX = event.x
                activity.downY = event.y
                // Move fields start at the down point, so a tap with no movement gives a distance
                // of 0 and nothing happens.
                activity.moveX = event.x
                activity.moveY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                activity.moveX = event.x
                activity.moveY = event.y
            }

            MotionEvent.ACTION_UP -> {
                try {
                    // A rightward swipe of more than 25 px hides the list, e.g. down at 100
                    // and last move at 130 gives 30. Null positions throw and are caught below.
                    if ((activity.moveX?.minus(activity.downX!!)!! > 0)
                            && (Math.abs(activity.moveX!!.minus(activity.downX!!)) > 25)) {
                        // Uses the same click throttle as the list button, so rapid swipes send at
                        // most one hide request per allowed window.
                        if (Utils.isClickAllowed()) {
                            activity.progressHandler.sendEmptyMessage(activity.msgHideList)
                        }
                    }
                    if ((activity.moveX!!.minus(activity.downX!!) < 0)
                            && (Math.abs(activity.moveX!!.minus(activity.downX!!)) > 25)) {
                        // 左滑不处理
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            }
        }
        // Returning true consumes every event, so the view's own touch handling never receives
        // them.
        return true
    }

}
