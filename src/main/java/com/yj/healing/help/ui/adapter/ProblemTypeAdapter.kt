/*
 * Lists problem types as item_mood_type rows and tracks a single selection by index. Binding marks
 * only the row at that index as selected. The selection is set by index or by ptId and read back
 * as a ptId.
 */
package com.yj.healing.help.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import kotlinx.android.synthetic.main.item_mood_type.view.*

/**
 * 问题类型适配器
 */
class ProblemTypeAdapter(context: Context) : BaseRecyclerViewAdapter<ProblemTypeInfo, ProblemTypeAdapter.ViewHolder>(context) {

    // Holds an index, with -1 meaning none. Nothing in this class moves it when dataList changes.
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mood_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val temp = dataList[position]
        val itemView = holder.itemView
        itemView.item_mood_type_tv.text = temp.ptTypeName

        itemView.item_mood_type_tv.isSelected = selectedPosition == position
    }

    // Takes the index without a range check. All rows are redrawn so that the old selection
    // clears.
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    // When no ptId matches, the previous selection stays and nothing is redrawn.
    fun selectById(id: String) {
        for (temp in 0 until dataList.size) {
            val data = dataList[temp]
            if (data.ptId == id) {
                selectedPosition = temp
                notifyDataSetChanged()
                break
            }
        }
    }

    // Returns null while nothing is selected. An index past the end of dataList throws here.
    fun getSelectedId(): String? {
        if (selectedPosition >= 0) {
            return dataList[selectedPosition].ptId
        }
        return null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
