/*
 * Shows meditation types as rows with a title, a short introduction and a rounded background
 * image, read from the base class dataList. The first and last rows get wider outer padding than
 * inner padding. updateList passes a non-empty list to the base class updateData and then redraws
 * every row.
 */
package com.yj.healing.meditation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.ImageLoader
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo

/**
 * description : 冥想类型列表的 适配器
 */
class MeditationMainAdapter(context: Context): BaseRecyclerViewAdapter<MeditationTypeInfo, MeditationMainAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_meditation_main,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        holder.itemView.apply {
            // The first row gets 20dp on its left and 15dp on its right, and the last row mirrors
            // this. With a single row both branches run and the second wins, leaving 15dp left and
            // 20dp right. Vertical padding is 0 in both cases.
            if (position == 0) {
                findViewById<LinearLayout>(R.id.all_item_med_root).setPadding(AppUtils2.dp2px(context, 20f), AppUtils2.dp2px(context, 0f), AppUtils2.dp2px(context, 15f), AppUtils2.dp2px(context, 0f))
            }

            if (position == dataList.size - 1) {
                findViewById<LinearLayout>(R.id.all_item_med_root).setPadding(AppUtils2.dp2px(context, 15f), AppUtils2.dp2px(context, 0f), AppUtils2.dp2px(context, 20f), AppUtils2.dp2px(context, 0f))
            }

            // 冥想文件标题
            findViewById<TextView>(R.id.item_meditation_main_title_tv).apply {
                text = info.mtTitle
            }

            // 介绍语
            findViewById<TextView>(R.id.item_meditation_main_tip_tv).apply {
                text = info.mtShortIntroduce
            }

            // 背景
            findViewById<ImageView>(R.id.item_meditation_main_iv).apply {
                // The background is loaded with a corner radius argument of 10f.
                ImageLoader.loadCornerRounded(mContext, info.mtBackgroudUrl, this, 10f)
            }

        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

    /**
     * 更新界面
     */
    fun updateList(moodList: List<MeditationTypeInfo>) {
        // An empty list returns early and leaves the current rows shown, so this method cannot
        // clear the list.
        if (moodList.isEmpty()) {
            return
        }
        updateData(moodList)
        // A full refresh rebinds all rows, which also reapplies the first and last row padding.
        notifyDataSetChanged()
    }
}
