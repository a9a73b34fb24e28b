package com.yj.healing.help.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Load-more handler that delegates paging to the activity.
 */
class HelpListLoadMoreListener(private val activity: HelpListActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.loadData()
    }
}
