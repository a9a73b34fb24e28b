/*
 * Touch listener for NotificationItemTextView that tells the view's listener, if one is set, when
 * a press starts.
 */
package com.yj.healing.widgets

import android.view.MotionEvent
import android.view.View

internal class NotificationTouchListener constructor(private val notificationView: NotificationItemTextView)  : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent) : Boolean{
        if (event.action == MotionEvent.ACTION_DOWN){
            if (notificationView.listener != null){
                notificationView.listener!!.onSwitchTouchDown()
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true
    }
}
