/*
 * Switches MindfulnessActivity's detail area to the introduction tab when invoked as a function.
 * It hides the experience list and stops its load-more paging. It also hides the input bar and the
 * record button, shows the introduction text, and moves the underline from the experience tab to
 * the introduction tab.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.setVisibleOrInvisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.healing.R

/**
 * 介绍界面
 */
internal class ShowIntroductionAction(private val activity: MindfulnessActivity) : () -> Unit {
    override fun invoke() {
        showIntroductionTab()
    }

    /**
     * Clears recordVisible and shows only the introduction text. Tab underlines use INVISIBLE
     * rather than GONE, so both tabs keep their layout space.
     */
    fun showIntroductionTab() {
        // Cleared together with hiding the record button below, so the flag matches what is on
        // screen.
        activity.recordVisible = false
        // Load-more is turned off so that a swipe on this tab starts no experience paging.
        activity.findViewById<SmartRefreshLayout>(R.id.act_mind_experience_list_refresh).setEnableLoadMore(false)
        activity.findViewById<RecyclerView>(R.id.act_mind_experience_list_rv).setVisibleOrGone(false)
        activity.findViewById<TextView>(R.id.mind_play_introduction_tv).setVisibleOrGone(true)
        activity.findViewById<ConstraintLayout>(R.id.act_mind_detail_cl_input).setVisibleOrGone(false)
        activity.findViewById<View>(R.id.tv_experience_view).setVisibleOrInvisible(false)
        activity.findViewById<View>(R.id.tv_introduction_view).setVisibleOrInvisible(true)
        activity.findViewById<TextView>(R.id.act_mind_experience_record).setVisibleOrGone(false)
    }
}
