/*
 * Shows the read-more label of a mood reply row when that row's EllipsisTextView reports cut-off
 * text. It then binds the label's click to toggleContent on item_mood_record_reply_tv_content,
 * using 2, the open_all_content2 and close_all_content strings, true, and the ic_open and
 * ic_close_up images.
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

// MOOD 回復 （查看全文）
internal class MoodReplyEllipsisListener(private val itemView: View, private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        // When the text is not cut off, the label's visibility and click action are left as they
        // are.
        if (isEllipsis) {
            itemView.findViewById<TextView>(R.id.item_mood_record_reply_tv_open_all_content).setVisibleOrGone(true)
            itemView.findViewById<TextView>(R.id.item_mood_record_reply_tv_open_all_content).bindClickAction {
                // Differs from the mood record toggle: it passes 2 instead of 3, uses the
                // open_all_content2 string, and adds true plus two mipmap images that the label
                // switches between.
                itemView.findViewById<TextView>(R.id.item_mood_record_reply_tv_open_all_content).toggleContent(
                    adapter.getContext(),
                    itemView.findViewById(R.id.item_mood_record_reply_tv_content),
                    2,
                    R.string.open_all_content2,
                    R.string.close_all_content,
                    true,
                    R.mipmap.ic_open,
                    R.mipmap.ic_close_up
                )
            }
        }
    }
}
