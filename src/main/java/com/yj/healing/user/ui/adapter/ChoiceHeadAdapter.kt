/*
 * Shows a list of avatars and marks at most one of them as selected. The mark depends only on
 * selectedPosition, which can be set by index or found by avatar URL.
 */
package com.yj.healing.user.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo
import kotlinx.android.synthetic.main.item_choice_head.view.*

class ChoiceHeadAdapter(context: Context):
    BaseRecyclerViewAdapter<ChoiceHeadInfo, ChoiceHeadAdapter.ViewHolder>(context) {

    // -1: nothing selected
    private var selectedPosition: Int = -1

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val info = dataList[i]
        ImageLoader.loadWithPlaceholderAndError(mContext, info.uaAvatarUrl, holder.itemView.item_choice_head_iv_ic, R.mipmap.ic_login_def, R.mipmap.ic_login_def)

        // The check mark shows only on the row whose index equals selectedPosition, so -1 hides it
        // on every row.
        holder.itemView.item_choice_head_iv_choice.setVisibleOrGone(selectedPosition == i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_head, parent, false)
        return ViewHolder(view)
    }

    /**
     * 设置选中 - position
     */
    fun setSelectedPosition(position: Int) {
        // A full refresh is used because the row that was selected before is not tracked here, so
        // this is the only way to clear its mark.
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * 设置选中 - avatar
     */
    fun selectByAvatar(avatar: String) {
        val oldPosition = selectedPosition
        // The first row whose URL matches wins. If no row matches, selectedPosition keeps its old
        // value.
        for (i in 0..dataList.size - 1) {
            if (avatar == dataList[i].uaAvatarUrl) {
                selectedPosition = i
                break
            }
        }
        // Only the rows that changed are refreshed. For example, if row 2 was selected and the
        // avatar matches row 5, rows 2 and 5 are redrawn.
        if (oldPosition >= 0 && oldPosition != selectedPosition) {
            notifyItemChanged(oldPosition)
        }
        // If the match is the row that was already selected, this one call is the only refresh.
        notifyItemChanged(selectedPosition)
    }


    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

}
