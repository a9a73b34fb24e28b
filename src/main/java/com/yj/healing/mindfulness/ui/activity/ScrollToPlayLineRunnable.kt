/*
 * Scrolls MindfulnessActivity's StickyScrollView smoothly to a target y of line.top minus 50. For
 * example, a play line with top 400 gives a target of 350.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import com.yj.healing.R
import com.yj.healing.widgets.StickyScrollView

internal class ScrollToPlayLineRunnable(private val activity: MindfulnessActivity) : Runnable {
    override fun run() {
        val scrollView = activity.findViewById<StickyScrollView>(R.id.mind_play_all_nv)
        val line = activity.findViewById<View>(R.id.mind_play_line)
        //平滑移动到指定的位置
        scrollView.smoothScrollTo(0, line.top - 50)
    }
}
