/*
 * Fills a RecyclerView with energy records. Each row is inflated from item_energy and shows the
 * behavior name, a signed value and the creation date, all read from the EnergyInfo item at that
 * position in the base adapter's data list.
 */
package com.yj.healing.user.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.EnergyInfo

/**
 * @Description: 能量记录适配器
 */
class EnergyAdapter(context: Context) : BaseRecyclerViewAdapter<EnergyInfo, EnergyAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent.
        val itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_energy, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base adapter's bind runs first, and this row's text is set after it.
        super.onBindViewHolder(holder, position)
        val itemData = getDataList()[position]
        holder.itemView.findViewById<TextView>(R.id.item_energy_tv_content).text = itemData.ueBehaviorName
        // A ueType of 0 gives a plus sign and any other type gives a minus: ueType 0 with ueValue
        // 5 shows "+ 5", and ueType 1 shows "- 5".
        holder.itemView.findViewById<TextView>(R.id.item_energy_tv_value).text = "${if (itemData.ueType == 0) "+ " else "- "}${itemData.ueValue}"
        // The yyyy.MM.dd pattern shows only the day, so two records made on the same day display
        // the same date.
        holder.itemView.findViewById<TextView>(R.id.item_energy_tv_time).text = DateUtils.formatDate(itemData.createDate, "yyyy.MM.dd")
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
