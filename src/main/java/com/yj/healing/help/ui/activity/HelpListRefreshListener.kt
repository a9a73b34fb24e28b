package com.yj.healing.help.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Load-more handler that requests the next page using the adapter's lastCreateTime as the cursor.
 */
class HelpListRefreshListener(private val activity: HelpListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.mPresenter.loadHelpList(false, activity.mHelpListAdapter.lastCreateTime)
    }
}
