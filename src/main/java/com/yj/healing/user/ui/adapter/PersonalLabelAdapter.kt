/*
 * Shows a user's labels as a list of item_personal_label rows. setLabels splits a comma-separated
 * string and hands the pieces to the base adapter's setData, and onBindViewHolder writes each
 * piece into its row. isHomePage is fixed when the adapter is built, so every row gets the same
 * styling.
 */
package com.yj.healing.user.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R

/**
 * @Description: 个人标签适配器
 */
class PersonalLabelAdapter(context: Context, val isHomePage: Boolean = false) : BaseRecyclerViewAdapter<String, PersonalLabelAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
                LayoutInflater.from(getContext()).inflate(R.layout.item_personal_label, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.item_personal_label_tv_info).text =
                getDataList()[position]
        // The purple text and purple rounded border are applied only when isHomePage is true.
        // Otherwise the layout's own style stays, and because the flag never changes, recycled
        // rows never mix the two styles.
        if (isHomePage) {
            holder.itemView.findViewById<TextView>(R.id.item_personal_label_tv_info)
                    .setTextColor(getContext().resources.getColor(R.color.com_purple))
            holder.itemView.findViewById<TextView>(R.id.item_personal_label_tv_info)
                    .setBackgroundResource(R.drawable.sp_stroke_purple_round_corner17)

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * 设置标签
     */
    fun setLabels(labels: String) {
        /**
         * An empty string leaves the current list as it was instead of clearing it. "a,b" gives
         * two labels, while "a,,b" gives three, the middle one empty.
         */
        if (labels.isNotEmpty()) {
            setData(labels.split(",") as MutableList<String>)
        }

    }


}
