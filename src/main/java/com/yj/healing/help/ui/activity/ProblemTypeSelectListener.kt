/*
 * Marks the tapped problem type as selected in the adapter, then re-evaluates canPublish so the
 * publish button follows the new selection.
 */
package com.yj.healing.help.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import kotlinx.android.synthetic.main.act_add_help.*

/**
 * AddHelpActivity 问题类型选择点击事件
 */
class ProblemTypeSelectListener(
        //所依赖的上下文
        private val activity: AddHelpActivity
) : BaseRecyclerViewAdapter.OnItemClickListener<ProblemTypeInfo> {
    override fun onItemClick(item: ProblemTypeInfo, position: Int) {
        activity.mProblemTypeAdapter.setSelectedPosition(position)
        //更新发布按钮的可用状态
        activity.bar_title_btn_publish.isEnabled = activity.canPublish()
    }

}
