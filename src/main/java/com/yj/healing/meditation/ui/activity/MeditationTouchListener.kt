/*
 * Detects a downward drag on the meditation screen and asks the play handler to hide the bars.
 * Down stores the start point in scrollX/scrollY and clears touchY, move stores the latest point
 * in touchX/touchY, and up compares them. These fields live on the activity, so gestures must
 * arrive in that order.
 */
package com.yj.healing.meditation.ui.activity

import android.view.MotionEvent
import android.view.View
import com.yj.healing.helper.Utils

class MeditationTouchListener(val activity: MeditationActivity): View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?):Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.scrollX = event.x
                activity.scrollY = event.y
                // Clearing touchY makes a tap with no move fail the !! on up; the exception is
                // caught, so a plain tap hides nothing.
                activity.touchY = null
            }
            MotionEvent.ACTION_MOVE -> {
                activity.touchX = event.x
                activity.touchY = event.y
            }
            MotionEvent.ACTION_UP->{
                try {
                    val clY = activity.touchY!!-activity.scrollY!!
                    // A positive difference means the finger ended lower than it started.
                    if(clY>0){
                        // Example: down at y=100 and up after a move to 140 gives 40, which is
                        // over 25, so the bars hide; a move to 120 gives 20 and does nothing.
                        if (Math.abs(activity.touchY!!-activity.scrollY!!)>25){
                            // Drags rejected by Utils.isClickAllowed() are consumed without hiding.
                            if(!Utils.isClickAllowed()){
                                return@onTouch true
                            }
                            activity.playHandler!!.sendEmptyMessage(activity.msgHideBars)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> return true
        }
        // Every event is consumed, so the view beneath gets none.
        return true
    }
}
