/*
 * Lists meditation items as cards with a VIP badge, a rounded cover image, a title, a formatted
 * introduction and a play count. updateList appends non-empty pages through addData and redraws
 * the whole list. onBindViewHolder fills each card from its MeditationListInfo.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MindfulnessAdapter(context: Context) : BaseRecyclerViewAdapter<MeditationListInfo, MindfulnessAdapter.ViewHolder>(context) {

    fun updateList(moodList: MutableList<MeditationListInfo>) {

        // An empty page is ignored, so this method never clears the list.
        if (moodList.isEmpty()) {
            return
        }

        addData(moodList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.mindfulness_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = items[position]
        val itemView = holder.itemView
        val vip=itemView.findViewById<ImageView>(R.id.mind_list_vip_iv)
        // The badge shows for pay type 1 and is gone otherwise, which also resets recycled cards.
        vip.setVisibleOrGone(info.getmPayType()==1)
        // The cover is loaded with a corner radius of 10f.
        ImageLoader.instance.loadRadiusTransformed(context, info.getmIconUrl(), itemView.findViewById(R.id.mind_list_iv_img), 10f)
        itemView.findViewById<TextView>(R.id.mind_list_tv_title).text = info.getmTitle()
        itemView.findViewById<TextView>(R.id.mind_list_tv_detail).text = StringUtils.formatText(info.getmIntroduce())
        itemView.findViewById<TextView>(R.id.mind_list_tv_count).text = "有 " + info.playCount + " 人训练过"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
