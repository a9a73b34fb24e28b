/*
 * Shows background noise entries from the base class dataList, each with a vip badge, a rounded
 * icon and a title. updateList hands a new list to the base class only when it is non-empty and
 * then redraws every row.
 */
package com.yj.healing.meditation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

/**
 * description : 背景噪音列表的 适配器
 *
 */
class MeditationMainNoiseAdapter(context: Context): BaseRecyclerViewAdapter<MeditationListInfo, MeditationMainNoiseAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_meditation_noise_main,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        holder.itemView.apply {
            // vip
            findViewById<ImageView>(R.id.main_noise_item_vip_iv).apply {
                // The badge's visibility is tied to getmPayType() == 1: shown for 1 and hidden
                // through setVisibleOrGone for any other value.
                setVisibleOrGone(this, info.getmPayType() == 1)
            }

            // 图标
            findViewById<ImageView>(R.id.main_noise_item_icon_iv).apply {
                // The icon is loaded with a corner radius argument of 10f.
                ImageLoader.loadRadiusTransformed(mContext, info.getmImageUrl(), this, 10f)
            }

            // 背景噪音 名称
            findViewById<TextView>(R.id.main_noise_item_name_tv).apply {
                text = info.getmTitle()
            }

        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

    /**
     * 更新界面
     */
    fun updateList(moodList: List<MeditationListInfo>) {
        // Empty input returns before updateData, so the old rows stay on screen.
        if (moodList.isEmpty()) {
            return
        }
        updateData(moodList)
        notifyDataSetChanged()
    }
}
