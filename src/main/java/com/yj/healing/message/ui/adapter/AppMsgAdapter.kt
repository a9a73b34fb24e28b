package com.yj.healing.message.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.message.mvp.model.bean.AppMsgInfo
import kotlinx.android.synthetic.main.item_message.view.*

internal class AppMsgAdapter(context: Context) : BaseRecyclerViewAdapter<AppMsgInfo, AppMsgAdapter.ViewHolder>(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        holder.itemView.run {
            item_message_tv_content.text = item.content
            item_message_tv_time.text = DateUtils.formatMessageTime(item.time)
            // The red dot shows only while the conversation has unread messages.
            item_message_view_red_point.setVisibleOrGone(item.isHavaUnReadInfo)
            // Rows whose openId is "xiaoyu" show the bundled icon and the app name instead of a
            // loaded avatar and nickname, and this branch sets no click listeners.
            if (item.openId == "xiaoyu") {
                item_message_iv_user_ic.setImageResource(R.mipmap.ic_yu2)
                item_message_tv_nickname.text = mContext.getString(R.string.app_name)
            } else {
                ImageLoader.loadWithDefaultPlaceholder(mContext, item.avatar, item_message_iv_user_ic)
                item_message_tv_nickname.text = item.nickname
                // Listeners capture the item and the position at bind time.
                item_message_iv_user_ic.setOnClickListener(AppMsgAdapterClickListener(this@AppMsgAdapter, item, position))
                item_message_tv_nickname.setOnClickListener(AppMsgItemClickListener(this@AppMsgAdapter, item, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false))
    }

    class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)
}
