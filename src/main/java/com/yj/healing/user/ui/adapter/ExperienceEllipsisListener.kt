/*
 * Handles the experience row's EllipsisTextView reporting whether its text is cut off. When the
 * text is cut off, the row's open-all-content label is shown and its click is bound to
 * toggleContent, which expands or collapses the experience content text and switches the label
 * between the open and close strings.
 */
package com.yj.healing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.UserDataContent
import com.yj.healing.widgets.EllipsisTextView

// 经历 （查看全文、收起全文逻辑）
internal class ExperienceEllipsisListener(private val itemView: View, private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        // When the text fits, nothing is changed, so the label keeps whatever visibility the
        // layout or an earlier bind gave it.
        if (isEllipsis) {
            itemView.findViewById<TextView>(R.id.item_record_experience_tv_open_all_content).setVisibleOrGone(true)
            itemView.findViewById<TextView>(R.id.item_record_experience_tv_open_all_content).bindClickAction {
                // Called with 3 and the open_all_content and close_all_content strings, acting on
                // the item_record_experience_tv_content view of the same row.
                itemView.findViewById<TextView>(R.id.item_record_experience_tv_open_all_content).toggleContent(
                    adapter.getContext(),
                    itemView.findViewById(R.id.item_record_experience_tv_content),
                    3,
                    R.string.open_all_content,
                    R.string.close_all_content
                )
            }
        }
    }
}
