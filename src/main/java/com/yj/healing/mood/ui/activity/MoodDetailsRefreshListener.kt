/*
 * On pull-up it loads more comments, passing false and the creation time of the last item in the
 * comment adapter.
 */
package com.yj.healing.mood.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

internal class MoodDetailsRefreshListener(private val activity: MoodDetailsActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.loadComments(false, activity.mExperienceAdapter.getLastCreateTime())
    }
}
