/*
 * Forwards a tap on a row of the problem-encountered adapter to the activity's shared toggle
 * routine, passing that adapter and the tapped position. The item argument is not used.
 */
package com.yj.healing.user.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

class ChoiceLabelRemoveListener internal constructor(private val activity: ChoiceLabelActivity) : BaseRecyclerViewAdapter.OnItemClickListener<UserLabelInfo> {

    override fun onItemClick(item: UserLabelInfo, position: Int) {
        ChoiceLabelActivity.toggleLabelFromAdapter(activity, activity.mProblemEncounteredAdapter, position)
    }
}
