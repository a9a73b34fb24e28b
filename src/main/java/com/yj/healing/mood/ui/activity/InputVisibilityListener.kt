/*
 * Swaps the mood list's add button and comment input bar as the keyboard closes and opens:
 * collapsing hides the input and shows the add button, and expanding does the reverse; delta is
 * not used.
 */
package com.yj.healing.mood.ui.activity

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.widgets.KeyboardHelper

class InputVisibilityListener(private val activity: MoodListActivity)
    : KeyboardHelper.KeyboardStateListener {

    /**
     * Views are looked up on every call, so the listener holds no view references.
     */
    override fun onInputCollapsed(delta: Int) {
        setVisibleOrGone(activity.findViewById<ConstraintLayout>(
                R.id.act_mood_list_cl_input), false)
        setVisibleOrGone(activity.findViewById<ImageView>(
                R.id.act_mood_list_iv_add), true)
    }

    override fun onInputExpanded(delta: Int) {
        setVisibleOrGone(activity.findViewById<ImageView>(
                R.id.act_mood_list_iv_add), false)
        setVisibleOrGone(activity.findViewById<ConstraintLayout>(
                R.id.act_mood_list_cl_input), true)
    }

}
