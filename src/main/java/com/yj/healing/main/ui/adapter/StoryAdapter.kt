/*
 * Binds StoryInfo items to item_story rows, setting each row's background, title and content from
 * resource ids held in the item. The holder keeps no view references, so the three views are
 * looked up again on every bind.
 */
package com.yj.healing.main.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.main.mvp.model.bean.StoryInfo

class StoryAdapter(context: Context) : BaseRecyclerViewAdapter<StoryInfo, StoryAdapter.ViewHolder>(context) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view = holder.itemView
        val itemStoryLl = view.findViewById<LinearLayout>(R.id.item_story_ll)
        /**
         * bgId is used as a background resource id, titleId and contentId as string ids; getString
         * throws if an id is not a string resource.
         */
        itemStoryLl.setBackgroundResource(dataList[position].bgId)
        val itemStoryTvTitle = view.findViewById<TextView>(R.id.item_story_tv_title)
        itemStoryTvTitle.text = context.getString(dataList[position].titleId)
        val itemStoryTvContent = view.findViewById<TextView>(R.id.item_story_tv_content)
        itemStoryTvContent.text = context.getString(dataList[position].contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false: the parent only supplies layout params and RecyclerView attaches
        // the row itself.
        return StoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_story, parent, false))
    }
}
