/*
 * Shows or hides an item's open-all-content toggle according to whether EllipsisTextView reports
 * its content as ellipsized.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.widgets.EllipsisTextView

class ExpandStateListener(private val itemView: View, private val adapter: MoodListAdapter,
                          private val info: MoodInfo, private val position: Int) : EllipsisTextView.EllipsisStateListener {

    override fun onEllipsisStateChanged(isShowed: Boolean) {

        // When shown, the toggle's click calls toggleContent with the content view, 3 and the
        // open/close string resources, using the adapter's context.
        if (isShowed) {
            itemView.findViewById<TextView>(R.id.item_mood_tv_open_all_content).setVisibleOrGone(true)
            // The click action is bound again each time the shown state is reported.
            itemView.findViewById<TextView>(R.id.item_mood_tv_open_all_content).bindClickAction {
                itemView.findViewById<TextView>(R.id.item_mood_tv_open_all_content).toggleContent(adapter.context,
                        itemView.findViewById<EllipsisTextView>(R.id.item_mood_tv_content), 3,
                        R.string.open_all_content, R.string.close_all_content)
            }
        } else {
            // Content that fits needs no toggle, so it is hidden.
            itemView.findViewById<TextView>(R.id.item_mood_tv_open_all_content).setVisibleOrGone(false)
        }
    }
}
