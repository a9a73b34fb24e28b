/*
 * Scrolls the details page so that the comment count header sits at the top. As a Runnable it can
 * be posted to run after layout, once top has a value.
 */
package com.yj.healing.mood.ui.activity

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.yj.healing.R

internal class ScrollToCommentRunnable(private val activity: MoodDetailsActivity) : Runnable {
    override fun run() {
        val nsv = activity.findViewById<NestedScrollView>(R.id.act_mood_details_nsv)
        val commentTitle = activity.findViewById<TextView>(R.id.mood_details_comment_tv_count)
        nsv.scrollTo(0, commentTitle.top)
    }
}
