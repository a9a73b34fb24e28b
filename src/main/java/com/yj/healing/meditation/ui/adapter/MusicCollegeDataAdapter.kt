/*
 * Shows meditation music rows with a vip badge, an icon, a play-state image, a title and an
 * introduction. The play-state image follows each item's mState. updatePlayState rewrites mState
 * for the whole list before redrawing: the matching mId gets the given state and every other item
 * gets 2. updateList replaces the list content only when the new list is non-empty.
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
 * description : 冥想音乐 列表的 适配器
 *
 */
class MusicCollegeDataAdapter(context: Context): BaseRecyclerViewAdapter<MeditationListInfo, MusicCollegeDataAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.med_music_college_item,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        holder.itemView.apply {
            // vip
            findViewById<ImageView>(R.id.college_music_item_vip_iv).apply {
                // The badge is visible only when getmPayType() is 1.
                setVisibleOrGone(this, info.getmPayType() == 1)
            }

            // 图标
            ImageLoader.loadRadiusTransformed(mContext, dataList[position].getmIconUrl(), findViewById(R.id.college_music_item_icon), 5F)

            // 播放 状态
            if (info.getmState() == 2 || info.getmState() == 1 || info.getmState() == 3) {
                findViewById<ImageView>(R.id.college_music_item_state).setImageResource(R.mipmap.music_item_play)
            } else {
                findViewById<ImageView>(R.id.college_music_item_state).setImageResource(R.mipmap.music_item_stop)
            }

            // 冥想音乐 名称
            findViewById<TextView>(R.id.college_music_item_title).apply {
                // A day count of 0 shows the title alone; a day count of 3 puts a day-3 prefix and
                // two spaces before the title.
                text = if (info.getmDays() == 0) {
                    info.getmTitle()
                } else {
                    "第${info.getmDays()}天  ${info.getmTitle()}"
                }
            }

            // 冥想音乐 简介
            findViewById<TextView>(R.id.college_music_item_context).apply {
                text = info.getmIntroduce()
            }

        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

    /**
     * 更新界面
     */
    fun updateList(moodList: List<MeditationListInfo>) {
        // Empty input returns early, so the current rows stay.
        if (moodList.isEmpty()) {
            return
        }
        updateData(moodList)
        notifyDataSetChanged()
    }

    /**
     * @description   更新播放状态
     * @param mId   唯一标识
     * @param state   匹配项的播放状态, 其余项置为 2
     */
    fun updatePlayState(mId: String, state: Int) {
        // Example: items a, b, c and updatePlayState("b", 0): b gets 0 and shows the stop image,
        // while a and c get 2 and show the play image. An mId that matches nothing sets every item
        // to 2.
        dataList.forEach {
            if (it.getmId() == mId) {
                it.setmState(state)
            } else {
                it.setmState(2)
            }
        }

        // Any item's state may have changed, so all rows are redrawn.
        notifyDataSetChanged()
    }

}
