/*
 * Fades the title bar in as the view scrolls. The background alpha rises with scrollY until it
 * reaches threshold, and the back arrow switches to the black icon from a scrollY of 20.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yj.healing.R

internal class TitleBarScrollListener(private val activity: MindfulnessActivity, private val threshold: Int) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Past the threshold, the bar is fully opaque and shows the black arrow.
        if (scrollY > threshold) {
            activity.findViewById<ImageView>(R.id.bar_title_iv_left).setImageResource(R.mipmap.ic_arrow_left_black)
            activity.findViewById<ConstraintLayout>(R.id.bar_title_cl).background.alpha = 255

        } else {

            if (scrollY < 20) {
                activity.findViewById<ImageView>(R.id.bar_title_iv_left).setImageResource(R.mipmap.ic_arrow_left)

            } else {
                activity.findViewById<ImageView>(R.id.bar_title_iv_left).setImageResource(R.mipmap.ic_arrow_left_black)
            }
            // Alpha grows linearly with scrollY. For example, a threshold of 400 and a scrollY of
            // 100 give 0.25, and 255 × 0.25 truncates to an alpha of 63.
            val smooth = 1.0f * scrollY / threshold
            activity.findViewById<ConstraintLayout>(R.id.bar_title_cl)
                    .background.alpha = (255 * smooth).toInt()

        }
    }
}
