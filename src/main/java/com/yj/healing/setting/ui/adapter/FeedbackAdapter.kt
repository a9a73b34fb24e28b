/*
 * Binds feedback entries to list rows, each showing a formatted creation time and the feedback
 * text. When an entry has replies, its row holds a nested vertical list driven by
 * FeedbackSubAdapter; otherwise that list is hidden. prependFeedback puts a new entry at the top
 * without redrawing the existing rows.
 */
package com.yj.healing.setting.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo

class FeedbackAdapter(context: Context): BaseRecyclerViewAdapter<FeedbackInfo, FeedbackAdapter.ViewHolder>(context) {


    /**
     * Inflates with the parent but without attaching, so the layout params come from the
     * RecyclerView and the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // list is the data held by the base adapter, so position indexes straight into it.
        val info = list[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.item_feedback_tv_time).text = TimeUtils.format(info.createTime)
            findViewById<TextView>(R.id.item_feedback_tv_content).text = info.fiContent


            // Rows are recycled, so the nested list must be hidden explicitly for an entry with
            // null or empty replies, or a row that last showed replies would keep showing them.
            if (info.replyFeedBacks == null || info.replyFeedBacks.isEmpty()) {
                findViewById<RecyclerView>(R.id.item_feedback_rv).setVisibleOrGone(false)
            } else {
                findViewById<RecyclerView>(R.id.item_feedback_rv).setVisibleOrGone(true)
                // A fresh layout manager and FeedbackSubAdapter are made on every bind, so no
                // reply from the row's previous entry can remain.
                findViewById<RecyclerView>(R.id.item_feedback_rv).layoutManager = LinearLayoutManager(this@FeedbackAdapter.context)
                val adapter = FeedbackSubAdapter(this@FeedbackAdapter.context)
                findViewById<RecyclerView>(R.id.item_feedback_rv).adapter = adapter
                adapter.setData(info.replyFeedBacks)
            }
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inserting at index 0 and notifying only that position shifts the other rows down instead of
     * rebinding the whole list.
     */
    fun prependFeedback(feedbackInfo: FeedbackInfo){
        list.add(0, feedbackInfo)
        notifyItemInserted(0)
    }

}
