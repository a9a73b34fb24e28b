/*
 * Fades the homepage title bar in as the scroll view moves down. Past the threshold the bar is
 * shown fully opaque; below it the status bar is transparent, and the background alpha grows
 * linearly with scroll.
 */
package com.yj.healing.user.ui.activity

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.yj.healing.R

internal class ToolbarScrollListener(
    private val activity: HomepageActivity,
    private val threshold: Int,
) : NestedScrollView.OnScrollChangeListener {
    public override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY > threshold) {
            activity.showTitleBar(true)
            activity.findViewById<ViewGroup>(R.id.bar_title_cl).background.alpha = 255
        } else {
            activity.setTransparentStatusBar(true)
            // For example, with threshold 400 and scrollY 100, alpha is 0.25 and the background
            // gets 63. With threshold 0 only scrollY 0 arrives here, where 0f/0 gives NaN and
            // toInt turns it into 0.
            val alpha = 1.0f * scrollY / threshold
            activity.findViewById<ViewGroup>(R.id.bar_title_cl).background.alpha = (255 * alpha).toInt()
        }
    }
}
