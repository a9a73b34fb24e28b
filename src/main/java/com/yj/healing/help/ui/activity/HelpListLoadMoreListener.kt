package com.yj.healing.help.ui.activity

import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.d.d_2

/**
 * Load-more handler that delegates paging to the activity.
 */
class HelpListLoadMoreListener(private val activity: HelpListActivity) : d_2 {
    override fun b(refreshLayout: j_2) {
        activity.loadData()
    }
}
