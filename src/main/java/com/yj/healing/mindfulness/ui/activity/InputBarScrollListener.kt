/*
 * Shows or hides the comment input bar while the sticky scroll view moves, but only while
 * recordVisible is true.
 */
package com.yj.healing.mindfulness.ui.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.visibleOrGone
import com.yj.healing.R
import com.yj.healing.widgets.StickyScrollView

class InputBarScrollListener(private val activity: MindfulnessActivity) : StickyScrollView.OnScrollChangedListener {

    override fun onScrollChanged(t: Int, b: Int, oldl: Int, oldt: Int) {
        if (activity.recordVisible) {
            // Showing and hiding use different thresholds. With oldt 100, b 75 shows the bar (25 >
            // 20), b 150 hides it (50 > 40), and b 120 leaves it unchanged.
            if (oldt > b && oldt - b > 20) {
                activity.findViewById<ConstraintLayout>(R.id.act_mind_detail_cl_input).visibleOrGone(true)
            } else if (oldt < b && b - oldt > 40) {
                activity.findViewById<ConstraintLayout>(R.id.act_mind_detail_cl_input).visibleOrGone(false)
            }
        }
    }
}
