package com.yj.healing.help.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * Refresh handler that requests the help list using the adapter's lastCreateTime as the cursor.
 */
class HelpListRefreshListener(private val activity: HelpListActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.mPresenter.loadHelpList(false, activity.mHelpListAdapter.lastCreateTime)
    }
}
