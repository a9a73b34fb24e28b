/*
 * Shows label rows and keeps each row's selected state in its UserLabelInfo.isSelected flag, so
 * any number of rows can be selected. The toggle changes that flag, and the count is read from it.
 */
package com.yj.healing.user.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.UserLabelInfo
import kotlinx.android.synthetic.main.item_choice_label.view.*

class ChoiceLabelAdapter(context: Context):
    BaseRecyclerViewAdapter<UserLabelInfo, ChoiceLabelAdapter.ViewHolder>(context) {

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val info = dataList[i]
        holder.itemView.item_choice_label_tv_info.text = info.ulLabelContent
        // The text view's selected state mirrors the bean flag, so each rebind brings the row up
        // to date.
        holder.itemView.item_choice_label_tv_info.isSelected = info.isSelected
    }

    /**
     * 获取选中标签个数
     */
    fun getSelectedCount(): Int {
        // This counts over all of dataList, not only the visible rows, and returns 0 for an empty
        // list.
        return dataList.count { it.isSelected }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_label, parent, false)
        return ViewHolder(view)
    }

    /**
     * 根据 position 更改选中状态
     */
    fun toggleSelected(position: Int) {
        // The position must be inside dataList, or this indexing throws.
        val info = dataList[position]
        info.isSelected = !info.isSelected
        // The whole list is redrawn even though only one row's flag changed.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

}
