/*
 * Shows or hides the row's expand toggle according to whether the EllipsisTextView reports its
 * text as cut off. When the text is cut off, tapping the toggle calls toggleContent on the content
 * view with a three-line limit and the open/close string ids. When the text fits, the toggle is
 * hidden.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.view.View
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.visibleOrGone
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.widgets.EllipsisTextView
import kotlin.jvm.internal.Ref

internal class ExperienceEllipsisListener(
    private val itemView: View,
    private val adapter: MindExperienceAdapter,
    private val item: Ref.ObjectRef<MeditationSentimentInfo>,
    private val position: Int
) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        if (isEllipsis) {
            itemView.findViewById<TextView>(R.id.mind_item_experience_tv_open).visibleOrGone(true)
            // The views are looked up by id on every call rather than held. So the action always
            // works on whatever views itemView holds at that moment.
            itemView.findViewById<TextView>(R.id.mind_item_experience_tv_open).bindClickAction {
                itemView.findViewById<TextView>(R.id.mind_item_experience_tv_open).toggleContent(
                    adapter.context,
                    itemView.findViewById<EllipsisTextView>(R.id.mind_item_experience_tv_content), maxLine = 3,
                    showMoreTextId = R.string.open_all_content,
                    showLessTextId = R.string.close_all_content
                )
            }
        } else {
            itemView.findViewById<TextView>(R.id.mind_item_experience_tv_open).visibleOrGone(false)
        }
    }
}
