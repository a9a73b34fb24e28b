/*
 * Reacts to the details text switching between truncated and not. When truncated, it shows the
 * expand/collapse label, sets the label's first state through toggleContent and binds its clicks
 * to ExpandContentAction, which repeats the same toggle. When the text fits, it hides the label.
 */
package com.yj.healing.mood.ui.activity

import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

internal class EllipsisExpandListener(val activity: MoodDetailsActivity) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        if (isEllipsis) {
            val openAllContent = activity.findViewById<TextView>(R.id.mood_details_tv_open_all_content)
            setVisibleOrGone(openAllContent, true)
            val openAllContent1 = activity.findViewById<TextView>(R.id.mood_details_tv_open_all_content)
            val show = activity.findViewById<EllipsisTextView>(R.id.mood_details_tv_content)
            // These arguments match the ones in ExpandContentAction, so both calls act on the same
            // label, text view and string pair.
            toggleContent(openAllContent1, activity, show, 3, R.string.open_all_content, R.string.close_all_content, false)
            val openAllContent2 = activity.findViewById<TextView>(R.id.mood_details_tv_open_all_content)
            // The action holds this listener and reaches the activity through its public field.
            openAllContent2.bindClickAction(ExpandContentAction(this))
        } else {
            val openAllContent = activity.findViewById<TextView>(R.id.mood_details_tv_open_all_content)
            setVisibleOrGone(openAllContent, false)
        }
    }
}
