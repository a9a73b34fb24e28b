/*
 * When the refresh layout asks for more, loads the next page of experience shares by calling
 * requestExperience with false and the adapter's current cursor.
 */
package com.yj.healing.mindfulness.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 体验分享列表分页加载
 */
internal class MindExperienceRefreshListener(private val activity: MindfulnessActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.requestExperience(false, activity.mExperienceAdapter.cursor)
    }
}
