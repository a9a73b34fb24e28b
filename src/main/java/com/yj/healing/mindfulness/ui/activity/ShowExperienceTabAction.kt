/*
 * Switches the screen to the experience tab. It marks the tab as visible, enables load-more, hides
 * the introduction and shows the input bar. activity.experienceEmpty decides whether the list or
 * the empty-record label is shown, so exactly one of the two is visible.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.view.visibleOrGone
import com.kotlin.base.view.visibleOrInvisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.healing.R

internal class ShowExperienceTabAction(private val activity: MindfulnessActivity) : () -> Unit {

    override fun invoke() {
        showExperienceList()
    }

    private fun showExperienceList() {
        // InputBarScrollListener reads this flag, so scrolling can show or hide the input bar only
        // after this has run.
        activity.recordVisible = true

        // show experience list
        activity.findViewById<SmartRefreshLayout>(R.id.act_mind_experience_list_refresh).setEnableLoadMore(true)
        // The list is shown only while there are experiences, and the record label only while
        // there are none.
        activity.findViewById<RecyclerView>(R.id.act_mind_experience_list_rv)
                .visibleOrGone(!activity.experienceEmpty)

        activity.findViewById<TextView>(R.id.mind_play_introduction_tv).visibleOrGone(false)

        activity.findViewById<ConstraintLayout>(R.id.act_mind_detail_cl_input).visibleOrGone(true)

        // The two tab indicator views are made invisible rather than gone, so they keep their
        // layout space when switched.
        activity.findViewById<View>(R.id.tv_experience_view).visibleOrInvisible(true)
        activity.findViewById<View>(R.id.tv_introduction_view).visibleOrInvisible(false)

        activity.findViewById<TextView>(R.id.act_mind_experience_record)
                .visibleOrGone(activity.experienceEmpty)
    }
}
