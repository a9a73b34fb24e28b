/*
 * When a message with what equal to 102 arrives, it hides the publish-info bar. It then slides the
 * refresh layout from that bar's height back to zero over 500 ms.
 */
package com.yj.healing.mood.ui.activity

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.setVisibleOrGone
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.healing.R

internal class PublishInfoHandler(private val activity: MoodListActivity) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        if (message.what == 102) {
            val clPublishInfo = activity.findViewById<ConstraintLayout>(R.id.act_mood_list_cl_publish_info)
            // The height is read before the bar is hidden. For example, a 120 px bar makes the
            // list start 120 px down and animate to 0.
            val animatorTo = clPublishInfo.height.toFloat()
            val clPublish = activity.findViewById<ConstraintLayout>(R.id.act_mood_list_cl_publish_info)
            setVisibleOrGone(clPublish, false)
            val refreshAnim = ObjectAnimator.ofFloat(
                activity.findViewById<SmartRefreshLayout>(R.id.act_mood_list_refresh),
                "translationY",
                animatorTo,
                0f
            )
            refreshAnim.duration = 500
            refreshAnim.start()
        }
        // Returning false lets the Handler run its own handleMessage for this message as well.
        return false
    }
}
