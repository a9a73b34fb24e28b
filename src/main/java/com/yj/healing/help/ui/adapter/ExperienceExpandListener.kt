/*
 * Shows or hides an item's expand button depending on whether its content text is ellipsized. The
 * listener keeps the item's root view and adapter so that the click action it binds can reach the
 * content view and the adapter's context.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

/**
 * desc：实现根据文字内容显示、隐藏 展开按钮
 */
internal class ExperienceExpandListener(
    val rootView: View,
    val adapter: MoodExperienceAdapter,
    val holder: Any,
    val position: Int
) : EllipsisTextView.EllipsisStateListener {

    /**
     * Called with the content text's ellipsis state. The button is looked up again from rootView
     * on each call rather than cached.
     */
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        if (isEllipsis) {
            rootView.findViewById<TextView>(R.id.mind_item_experience_tv_open).setVisibleOrGone(true)
            // A new toggle action is bound on every ellipsized callback, and it gets this listener
            // so it can reach rootView and adapter later.
            rootView.findViewById<TextView>(R.id.mind_item_experience_tv_open).bindClickAction(ExperienceToggleAction(this))
        } else
            rootView.findViewById<TextView>(R.id.mind_item_experience_tv_open).setVisibleOrGone(false)

    }

}
