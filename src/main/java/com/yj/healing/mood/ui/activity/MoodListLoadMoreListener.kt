/*
 * On pull-up it requests the next page of moods, passing false and the adapter's last creation
 * time. The refresh listener passes true and "0" instead.
 */
package com.yj.healing.mood.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

internal class MoodListLoadMoreListener(private val activity: MoodListActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.mPresenter.getMoodList(false, activity.mMoodListAdapter.getLastCreateTime())
    }
}
