/*
 * Turns a click on any comment row into a click on the whole mood item.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.CommentsInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class CommentItemCallback(private val view: View, private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : BaseRecyclerViewAdapter.OnItemClickListener<CommentsInfo> {
    override fun onItemClick(item: CommentsInfo, commentPosition: Int) {
        // The clicked comment and its index are ignored; the adapter gets the item's comments
        // RecyclerView, the mood and the mood's position.
        adapter.onItemViewClick(view.findViewById<RecyclerView>(R.id.item_mood_list_all_pl), info, position)
    }
}
