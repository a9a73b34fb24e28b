package com.yj.healing.help.ui.activity

import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.d.b_2

/**
 * Refresh handler that requests the help list using the adapter's lastCreateTime as the cursor.
 */
class HelpListRefreshListener(private val activity: HelpListActivity) : b_2 {
    override fun a(refreshLayout: j_2) {
        activity.mPresenter.getHelpList(false, activity.adapter.lastCreateTime)
    }
}
