/*
 * Shows the replies under one feedback entry, each as a formatted time and the reply text.
 * FeedbackAdapter builds one of these for each row that has replies and hands it the list through
 * setData.
 */
package com.yj.healing.setting.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.setting.mvp.model.bean.ReplyFeedBackInfo

class FeedbackSubAdapter(context: Context): BaseRecyclerViewAdapter<ReplyFeedBackInfo, FeedbackSubAdapter.ViewHolder>(context) {

    /**
     * Not attached here; the RecyclerView attaches the row once it is laid out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_sub, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = list[position]

        holder.itemView.apply {
            // Both text views are set on every bind, so a recycled row never keeps the previous
            // reply's time or content.
            findViewById<TextView>(R.id.item_feedback_sub_tv_time).text = TimeUtils.format(info.createTime)
            findViewById<TextView>(R.id.item_feedback_sub_tv_content).text = info.rfReplyContent

        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

}
