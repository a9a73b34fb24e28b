/*
 * Lists meditation tracks with a VIP marker, a play or stop icon, a title and a play count.
 * updateList appends pages through addData and redraws the whole list. updateState marks one track
 * and resets the rest, and binding then chooses each row's icon from that state. Only states other
 * than 1, 2 and 3 show the stop icon.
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
import com.yj.healing.R
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

class MindMusicListAdapter(context: Context) : BaseRecyclerViewAdapter<MeditationListInfo, MindMusicListAdapter.ViewHolder>(context) {

    fun updateList(moodList: MutableList<MeditationListInfo>) {
        // An empty page changes nothing and skips the redraw.
        if (moodList.isEmpty()) {
            return
        }

        addData(moodList)
        notifyDataSetChanged()
    }

    fun updateState(mId: String, state: Int) {
        // Only tracks whose mId matches get the given state, and all others become 2. Example:
        // updateState("7", 0) sets track 7 to 0, which shows stop, and every other track to 2,
        // which shows play.
        items.mapIndexed { index, info ->
            if (info.getmId() == mId) {
                info.setmState(state)
            } else {
                info.setmState(2)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.mind_item_dia_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = items[position]
        val itemView = holder.itemView
        // Pay type 1 puts the VIP icon right of the title with 5 px padding. The else branch
        // clears it so a recycled row does not keep the icon.
        if (info.getmPayType()==1){
            itemView.findViewById<TextView>(R.id.mind_dia_list_item_tv_title).setCompoundDrawablesWithIntrinsicBounds(null, null, itemView.resources.getDrawable(R.mipmap.item_vip_icon), null);
            itemView.findViewById<TextView>(R.id.mind_dia_list_item_tv_title).compoundDrawablePadding = 5

        }else{
            itemView.findViewById<TextView>(R.id.mind_dia_list_item_tv_title)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
        if (info.getmState() == 2 || info.getmState()==1 || info.getmState()==3){
            itemView.findViewById<ImageView>(R.id.mind_dia_list_item_iv_play).setImageResource(R.mipmap.mind_dia_list_play)
        } else{
            itemView.findViewById<ImageView>(R.id.mind_dia_list_item_iv_play).setImageResource(R.mipmap.mind_dia_list_stop)
        }
        itemView.findViewById<TextView>(R.id.mind_dia_list_item_tv_title).text = info.getmTitle()
        itemView.findViewById<TextView>(R.id.mind_dia_list_item_tv_count).text = "有 " + info.playCount + " 人训练过"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
