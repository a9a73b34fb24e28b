/*
 * Forwards a tap on a label row to ChoiceLabelActivity.toggleLabelFromAdapter with the activity,
 * its mBeGoodAtAdapter and the tapped position.
 */
package com.yj.healing.user.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

/**
 * 标签列表点击监听。
 */
internal class ChoiceLabelItemClickListener(private val activity: ChoiceLabelActivity) :
    BaseRecyclerViewAdapter.OnItemClickListener<UserLabelInfo> {

    override fun onItemClick(item: UserLabelInfo, position: Int) {
        // The clicked item is ignored, so the position must index the current list of
        // mBeGoodAtAdapter.
        ChoiceLabelActivity.toggleLabelFromAdapter(activity, activity.mBeGoodAtAdapter, position)
    }
}
