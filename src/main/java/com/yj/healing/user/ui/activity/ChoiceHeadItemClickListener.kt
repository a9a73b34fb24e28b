/*
 * Handles a tap on an avatar row. It stores that item's avatar URL on the activity and marks the
 * row selected in the activity's adapter. It then enables the next button, and nothing here
 * disables it again.
 */
package com.yj.healing.user.ui.activity

import android.widget.Button
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo

class ChoiceHeadItemClickListener internal constructor(private val activity: ChoiceHeadActivity) : BaseRecyclerViewAdapter.OnItemClickListener<ChoiceHeadInfo> {

    override fun onItemClick(item: ChoiceHeadInfo, position: Int) {
        activity.mAvatar = item.uaAvatarUrl
        activity.mChoiceHeadAdapter.setSelectedPosition(position)
        activity.findViewById<Button>(R.id.act_choice_head_btn_next).apply {
            isEnabled = true
        }
    }
}
