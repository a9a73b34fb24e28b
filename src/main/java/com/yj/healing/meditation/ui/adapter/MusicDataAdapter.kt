/*
 * Shows meditation music rows with a round icon, a title and a play-state image, all read from the
 * base class dataList. updatePlayState sets the given state on items whose mId matches and 2 on
 * all others, then redraws every row. onBindViewHolder turns each state into the play or stop
 * image. updateList hands a non-empty list to the base class and redraws.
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
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import de.hdodenhof.circleimageview.CircleImageView

/**
 * description : 冥想音乐 列表的 适配器
 *
 */
class MusicDataAdapter(context: Context): BaseRecyclerViewAdapter<MeditationListInfo, MusicDataAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.meditation_music_list_item,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        holder.itemView.apply {
            // 图标
            findViewById<CircleImageView>(R.id.music_item_icon).apply {
                ImageLoader.loadWithDefaultPlaceholder(mContext, info.getmIconUrl(), this)
            }

            // 冥想音乐 名称
            findViewById<TextView>(R.id.music_item_name).apply {
                text = info.getmTitle()
            }

            // 播放 状态
            if (info.getmState() == 2 || info.getmState() == 1 || info.getmState() == 3) {
                findViewById<ImageView>(R.id.music_item_state).setImageResource(R.mipmap.music_item_play)
            } else {
                findViewById<ImageView>(R.id.music_item_state).setImageResource(R.mipmap.music_item_stop)
            }
        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

    /**
     * 更新界面
     */
    fun updateList(moodList: List<MeditationListInfo>) {
        // Empty input returns early and keeps the current rows.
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
        // Every item whose mId matches gets state, so duplicate ids all receive it; the rest are
        // set to 2.
        dataList.forEach {
            if (it.getmId() == mId) {
                it.setmState(state)
            } else {
                it.setmState(2)
            }
        }

        notifyDataSetChanged()
    }

}
