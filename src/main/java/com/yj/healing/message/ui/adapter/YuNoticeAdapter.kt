/*
 * Shows YuNoticeInfo entries in a RecyclerView, with each row inflated from item_yu_notice and
 * filled with a formatted time and content. Items live in the base adapter's mItems and are read
 * by the bound position.
 */
package com.yj.healing.message.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.StringUtils
import com.yj.healing.R
import com.yj.healing.message.mvp.model.bean.YuNoticeInfo

class YuNoticeAdapter(context: Context) : BaseRecyclerViewAdapter<YuNoticeInfo, YuNoticeAdapter.ViewHolder>(context)  {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base class binding runs first, and the row's text is set after it.
        super.onBindViewHolder(holder, position)

        val itemView = holder.itemView

        // Views are looked up again on every bind because ViewHolder keeps no references to them.
        itemView.findViewById<TextView>(R.id.item_yu_notice_tv_time)
                .text = DateUtils.formatTime(mItems[position].time)

        itemView.findViewById<TextView>(R.id.item_yu_notice_tv_content)
                .text = StringUtils.formatContent(mItems[position].content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that its layout params apply.
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.item_yu_notice, parent, false)

        return ViewHolder(rootView)
    }

    class ViewHolder(view : View) : RecyclerView.ViewHolder(view)

}
