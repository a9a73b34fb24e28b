/*
 * Handles a reply row's EllipsisTextView reporting cut-off text. It reveals
 * item_record_reply_tv_open_all_content and binds its click to toggleContent, which expands or
 * collapses the reply content and swaps the label between the open_all_content2 and
 * close_all_content strings and the ic_open and ic_close_up images.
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

// 回復 （查看全文、收起全文邏輯）
internal class ReplyEllipsisListener(private val itemView: View, private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : EllipsisTextView.EllipsisStateListener {
    override fun onEllipsisStateChanged(isEllipsis: Boolean) {
        // Only the cut-off case acts. With a false flag, the label's visibility and any click
        // bound earlier stay unchanged.
        if (isEllipsis) {
            itemView.findViewById<TextView>(R.id.item_record_reply_tv_open_all_content).setVisibleOrGone(true)
            itemView.findViewById<TextView>(R.id.item_record_reply_tv_open_all_content).bindClickAction {
                // Uses the same 2, true and image arguments as the mood reply toggle, but acts on
                // the item_record_reply views of this row.
                itemView.findViewById<TextView>(R.id.item_record_reply_tv_open_all_content).toggleContent(
                    adapter.getContext(),
                    itemView.findViewById(R.id.item_record_reply_tv_content),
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
