/*
 * Reacts to an EllipsisTextView reporting whether its text is cut off. When it is, the item's
 * open/close TextView is shown and given a click action that calls toggleContent on the content
 * view with 3 and the open/close string resources, using the adapter's mContext. When it is not,
 * that TextView is hidden. The item view and adapter come from the constructor.
 */
package com.yj.healing.meditation.ui.adapter

import android.view.View
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView
import kotlin.jvm.internal.Ref

/**
 * Shows the expand/collapse toggle of an item's content only when the content is ellipsized.
 */
class ExperienceEllipsisListener constructor(
        private val itemView: View,
        private val adapter: ExperienceAdapter,
        private val infoRef: Ref.ObjectRef<*>,
        private val position: Int
) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(hasEllipsis: Boolean) {
        if (hasEllipsis) {
            itemView.findViewById<TextView>(R.id.item_meditation_per_content_open).setVisibleOrGone(true)
            // The action is bound again each time an ellipsis is reported, and the views are
            // looked up again on each click.
            itemView.findViewById<TextView>(R.id.item_meditation_per_content_open).bindClickAction {
                itemView.findViewById<TextView>(R.id.item_meditation_per_content_open)
                        .toggleContent(adapter.mContext, itemView.findViewById<EllipsisTextView>(R.id.item_meditation_per_tv_content), 3,
                                R.string.open_all_content, R.string.close_all_content)
            }
        } else {
            // Text that fits needs no toggle, so the control is removed from the layout.
            itemView.findViewById<TextView>(R.id.item_meditation_per_content_open).setVisibleOrGone(false)
        }
    }
}
