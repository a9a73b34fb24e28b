package com.yj.healing.help.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh handler: reloads through the activity (the first page online, the cache offline).
 */
class HelpListLoadMoreListener(private val activity: HelpListActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.requestLocationPermission()
    }
}
