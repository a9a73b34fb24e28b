/*
 * Binds MeditationListInfo items into med_music_love_item rows, showing a VIP badge, a rounded
 * icon, a play or stop image, a title and an introduction. setData replaces the list only when the
 * new list is non-empty. updateState marks one item as the current track and redraws every row,
 * and onBindViewHolder then picks the image from each item's state.
 */
package com.yj.healing.meditation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import kotlinx.android.synthetic.main.med_music_love_item.view.*

/**
 * 播放列表Adapter
 */
class MusicLoveDataAdapter(context: Context) : BaseRecyclerViewAdapter<MeditationListInfo, MusicLoveDataAdapter.ViewHolder>(context) {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        val itemView = holder.itemView
        /**
         * Pay type 1 shows the VIP icon and any other value hides it.
         */
        itemView.love_music_item_vip_iv.setVisibleOrGone(info.getmPayType() == 1)
        //  载入图片
        ImageLoader.loadRadiusTransformed(mContext, info.getmIconUrl(), itemView.love_music_item_icon, 5.0f)
        /**
         * States 1, 2 and 3 all get the play image and every other state gets the stop image.
         */
        if (info.getmState() == 2 || info.getmState() == 1 || info.getmState() == 3) {
            //  播放状态
            itemView.love_music_item_state.setImageResource(R.mipmap.music_item_play)
        } else
            itemView.love_music_item_state.setImageResource(R.mipmap.music_item_stop)
        itemView.love_music_item_title.text = info.getmTitle()
        //  音频简介
        itemView.love_music_item_context.text = info.getmIntroduce()

    }

    /**
     *  设置数据，数据为空时不更新
     */
    override fun setData(moodList: MutableList<MeditationListInfo>) {
        // An empty list returns early, so the old rows stay and this method cannot clear the list.
        if (moodList.isEmpty()) {
            return
        }
        resetData(moodList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.med_music_love_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * 更新播放列表播放状态
     */
    fun updateState(mId: String, state: Int) {
        // Walks every item: the matching id gets the given state and all others get 2. For ids a,
        // b, c and updateState("b", 1), the result is a=2, b=1, c=2. An empty list makes size -1,
        // so the loop is skipped but notifyDataSetChanged still runs.
        val mlt = dataList
        val size = mlt.size - 1
        var index = 0
        if (size >= 0) {
            while (true) {
                val info = mlt[index]
                if (info.getmId() == mId) {
                    info.setmState(state)
                } else {
                    info.setmState(2)
                }
                if (index == size) {
                    break
                }
                index++
            }
        }
        notifyDataSetChanged()
    }
}
