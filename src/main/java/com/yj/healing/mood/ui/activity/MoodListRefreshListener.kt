/*
 * On pull-down it reloads the mood list with true and "0", rather than with a creation time from
 * the adapter.
 */
package com.yj.healing.mood.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

internal class MoodListRefreshListener(private val activity: MoodListActivity) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.mPresenter.getMoodList(true, "0")
    }
}
