/*
 * Shows mood type names as a single-choice list, tracking one selected index and marking that
 * row's text view selected on bind. The selection can be set by position or by mtId, and either
 * way every row is rebound. It is read back as the selected item's mtId.
 */
package com.yj.healing.mood.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo

import kotlinx.android.synthetic.main.item_mood_type.view.*

class MoodTypeAdapter(context: Context) : BaseRecyclerViewAdapter<MoodTypeInfo, MoodTypeAdapter.ViewHolder>(
    context
) {
    // -1 means nothing is selected.
    private var selectedPosition = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_mood_type, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        holder.itemView.item_mood_type_tv.text = info.mtTypeName
        holder.itemView.item_mood_type_tv.setSelected(selectedPosition == position)
    }

    // Returns null while nothing is selected.
    fun getSelectedId(): String? {
        if (selectedPosition >= 0) {
            return dataList[selectedPosition].mtId
        }
        return null
    }

    fun setSelectedPosition(i: Int) {
        this.selectedPosition = i
        notifyDataSetChanged()
    }

    // Selects the first type with a matching mtId; if none matches, the previous selection stays
    // and nothing is redrawn.
    fun selectById(mtId: String) {
        dataList.forEachIndexed { index, moodTypeInfo ->
            if (moodTypeInfo.mtId == mtId){
                selectedPosition = index
                notifyDataSetChanged()
                return
            }
        }
    }
}
